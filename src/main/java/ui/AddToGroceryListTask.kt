package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import models.GroceryItem

/**
 * Adds the recipe's ingredients to the grocery list at spinner row position, that is lists[position - 2];
 * added is set to whether it worked.
 */
class AddToGroceryListTask(private val added: Ref.BooleanRef, private val client: RecipeClient, private val recipeId: Int,
        private val lists: ArrayList<GroceryItem>, private val position: Int, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        added.element = client.addRecipeTo(recipeId, lists[position - 2].id)
    }
}
