package ui

import app.recipe.api.RecipeClient
import java.time.YearMonth
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.CalendarEntry

/**
 * Loads the entries of one month, from its first to its last day, into the holder.
 */
class LoadCalendarEntries(private val holder: Ref.ObjectRef<ArrayList<CalendarEntry>>,
        private val client: RecipeClient, private val month: YearMonth, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.element = client.getCalendarEntries(month.atDay(1).toString(), month.atEndOfMonth().toString())
    }
}
