package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Recipe
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the users who share their recipes with the current user into the fragment's shares.
 */
class LoadSharesTask(private val fragment: Recipe, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.shares = RecipeClient(fragment.requireContext()).getSharingUsers()
    }
}
