package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.GroceryListView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the list the view shows, with its items, into [view]'s groceryList. */
class LoadGroceryListItems(private val view: GroceryListView, private val client: RecipeClient,
        c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.groceryList = client.getGroceryList(view.groceryListId!!)
    }
}
