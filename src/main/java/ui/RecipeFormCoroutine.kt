package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.RecipeForm
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads every selectable tag into the form's tagItems, which the tag spinner is then built from.
 */
class RecipeFormCoroutine(private val form: RecipeForm, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        form.tagItems = RecipeClient(form.requireContext()).getTags()
    }
}
