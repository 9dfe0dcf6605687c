package ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.selmevan.stephanieskitchen.R

/**
 * Where the Recipe screen navigates to (what Safe Args would generate): the form, or back to the
 * recipes after a delete.
 */
class RecipeNavIds private constructor() {
    fun RecipeToRecipeFormAction(recipeId: Int): NavDirections = ui.RecipeToRecipeFormAction(recipeId)

    fun build(): NavDirections = ActionOnlyNavDirections(R.id.action_recipeFragment_to_recipesFragment)

    companion object {
        @JvmField
        val holder = RecipeNavIds()
    }
}
