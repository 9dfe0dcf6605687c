package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Toggles [item]'s purchased flag on the backend; [purchased] and the row get the new state. */
class TogglePurchasedTask(private val purchased: Ref.BooleanRef, private val client: RecipeClient,
        private val item: GroceryListRow, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        purchased.element = client.togglePurchased(item.id)
        item.complete = purchased.element
    }
}
