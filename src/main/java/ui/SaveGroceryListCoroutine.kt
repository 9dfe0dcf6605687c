package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.GroceryListEdit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Saves [edit]'s groceryList (its name and items in order); [success] tells whether the backend took it. */
class SaveGroceryListCoroutine(private val success: Ref.BooleanRef, private val client: RecipeClient,
        private val edit: GroceryListEdit, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        success.element = client.saveGroceryList(edit.groceryList)
    }
}
