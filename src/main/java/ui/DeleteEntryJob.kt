package ui

import app.recipe.api.RecipeClient
import kotlin.jvm.internal.Ref
import model.CalendarEntry

/**
 * Deletes the entry on the backend; deleted is set to whether it was removed.
 */
suspend fun deleteEntryJob(deleted: Ref.BooleanRef, client: RecipeClient, entry: CalendarEntry) {
    deleted.element = client.deleteCalendarEntry(entry.id)
}
