package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.GroceryListEdit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the list being edited, with its items, into [edit]'s groceryList. */
class LoadGroceryList(private val edit: GroceryListEdit, private val client: RecipeClient,
        c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        edit.groceryList = client.getGroceryList(edit.groceryListId!!)
    }
}
