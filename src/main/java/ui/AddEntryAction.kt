package ui

import app.recipe.api.RecipeClient
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.CalendarEntry

/**
 * Saves a new calendar entry; the result gets the new entry's id, 0 when saving failed.
 */
class AddEntryAction(private val result: Ref.IntRef, private val client: RecipeClient,
        private val entry: CalendarEntry, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.element = client.addCalendarEntry(entry)
    }
}
