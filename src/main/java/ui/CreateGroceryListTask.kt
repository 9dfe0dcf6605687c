package ui

import android.widget.EditText
import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Creates a grocery list named by the trimmed text of [nameInput]; [newId] gets its id, 0 on failure. */
class CreateGroceryListTask(private val newId: Ref.IntRef, private val client: RecipeClient,
        private val nameInput: EditText, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        newId.element = client.createGroceryList(nameInput.text.toString().trim())
    }
}
