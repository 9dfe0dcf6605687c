package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.RecipeForm
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the recipe named by the form's recipeId into its recipe, which puts the form in edit mode.
 */
class RecipeViewCoroutine(private val form: RecipeForm, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        form.recipe = RecipeClient(form.requireContext()).getRecipe(form.recipeId)
    }
}
