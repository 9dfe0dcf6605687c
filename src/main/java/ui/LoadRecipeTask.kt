package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Recipe
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the recipe named by the fragment's recipeId into its recipe field.
 */
class LoadRecipeTask(private val fragment: Recipe, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.recipe = RecipeClient(fragment.requireContext()).getRecipe(fragment.recipeId!!)
    }
}
