package ui

import android.os.Handler
import android.os.Message
import android.widget.ArrayAdapter
import app.recipe.api.RecipeClient
import kotlinx.coroutines.runBlocking

/**
 * Runs on the main thread when typing in a day's entry box pauses: looks the typed text up among
 * the recipes on the backend, keeps the found recipes in suggestedRecipes (the add button matches a
 * typed name against them) and offers their names as the box's suggestions.
 */
class SuggestionLookupCallback(private val fragment: CalendarEntriesFragment) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        val entryText = fragment.newEntryText
        val typed = entryText.text.toString()
        if (typed != "") {
            val client = RecipeClient(entryText.context, 5)
            val found = runBlocking { client.getRecipes(SearchParams(typed, "", ArrayList(), 0, "", ArrayList()), 1) }
            fragment.suggestedRecipes = found.items
            val suggestions = ArrayAdapter(entryText.context, android.R.layout.simple_list_item_1, found.items.map { it.name })
            fragment.suggestionAdapter = suggestions
            entryText.setAdapter(suggestions)
            // Filtering through the box shows its drop-down with the new names.
            suggestions.filter.filter(typed, entryText)
        }
        return true
    }
}
