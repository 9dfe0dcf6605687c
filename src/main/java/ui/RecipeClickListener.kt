/*
 * Handles the recipe screen's edit and delete buttons, chosen by mode. Mode 0 navigates to the
 * recipe form with the recipe's id. Any other mode opens a confirmation dialog whose title is the
 * delete question followed by the recipe name and a question mark.
 */
package ui

import android.app.AlertDialog
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.selmevan.stephanieskitchen.R
import com.selmevan.stephanieskitchen.Recipe

class RecipeClickListener(val recipe: Recipe, val mode: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            // edit recipe
            0 -> {
                val navHostFragment = recipe.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // The recipe id is the only argument passed to the form action.
                navHostFragment.navController.navigate(RecipeNavIds.holder.RecipeToRecipeFormAction(recipe.recipe.id))
            }
            // delete recipe
            else -> {
                val builder = AlertDialog.Builder(recipe.context)
                builder.setTitle(recipe.requireContext().getString(R.string.delete_recipe_question) + " " + recipe.recipe.name + "?")
                // Deletion is left to ConfirmClickListener in mode 1 on the positive button;
                // Cancel goes to DialogClickListener(4).
                builder.setPositiveButton(recipe.requireContext().getString(R.string.delete), ConfirmClickListener(1, recipe))
                builder.setNegativeButton(recipe.requireContext().getString(R.string.cancel), DialogClickListener(4))
                // Nothing is deleted here; the dialog only offers the choice.
                builder.show()
            }
        }
    }
}
