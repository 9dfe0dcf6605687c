package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import models.GroceryItem

/** Deletes the grocery list [groceryList]; [result] tells whether the backend did. */
class DeleteGroceryListCoroutine(private val client: RecipeClient, private val result: Ref.BooleanRef,
        private val groceryList: GroceryItem, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // deleteGroceryList sends DELETE /grocery-list with the list's id.
        result.element = client.deleteGroceryList(groceryList.id)
    }
}
