package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import models.GroceryItem

/** Loads the user's grocery lists into [holder] for the overview. */
class LoadGroceryLists(private val holder: Ref.ObjectRef<ArrayList<GroceryItem>>,
        private val client: RecipeClient, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.element = client.getGroceryLists()
    }
}
