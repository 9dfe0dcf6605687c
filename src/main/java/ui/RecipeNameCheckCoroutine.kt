package ui

import android.widget.EditText
import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a grocery list named by the input field; listId is set to the new list's id, 0 when it failed.
 */
class RecipeNameCheckCoroutine(private val listId: Ref.IntRef, private val client: RecipeClient,
        private val input: EditText, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listId.element = client.createGroceryList(input.text.toString())
    }
}
