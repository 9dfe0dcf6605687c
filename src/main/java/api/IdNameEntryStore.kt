package api

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The ids of the recipes rated from this device, kept in the app's preferences. */
class IdNameEntryStore(context: Context) {
    private val prefs = context.getSharedPreferences("rated_recipes", Context.MODE_PRIVATE)

    suspend fun getRatedRecipes(): Set<String> = withContext(Dispatchers.IO) {
        HashSet(prefs.getStringSet("rated", emptySet())!!)
    }

    suspend fun addRatedRecipe(id: String) {
        val rated = getRatedRecipes() + id
        withContext(Dispatchers.IO) { prefs.edit().putStringSet("rated", rated).commit() }
    }
}
