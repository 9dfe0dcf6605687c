package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Recipe
import kotlin.jvm.internal.Ref

/**
 * Deletes the fragment's recipe on the backend; deleted is set to whether it was removed.
 */
suspend fun deleteRecipeJob(fragment: Recipe, deleted: Ref.BooleanRef) {
    deleted.element = RecipeClient(fragment.requireContext()).deleteRecipe(fragment.recipe.id)
}
