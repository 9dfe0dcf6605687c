package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the recipe's ingredients to the grocery list whose id listId holds; added is set to whether it worked.
 */
class RecipeSaveCoroutine(private val added: Ref.BooleanRef, private val client: RecipeClient, private val recipeId: Int,
        private val listId: Ref.IntRef, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        added.element = client.addRecipeTo(recipeId, listId.element)
    }
}
