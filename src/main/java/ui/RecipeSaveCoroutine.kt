package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the recipe's ingredients to the grocery list whose id listId holds; saved is set to whether it worked.
 */
class RecipeSaveCoroutine(private val saved: Ref.BooleanRef, private val client: RecipeClient, private val recipeId: Int,
        private val listId: Ref.IntRef, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saved.element = client.addRecipeTo(recipeId, listId.element)
    }
}
