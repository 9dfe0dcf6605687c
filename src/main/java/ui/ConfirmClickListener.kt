/*
 * Handles dialog button presses for two actions chosen by mode, ignoring which button was pressed.
 * Mode 0 pops the back stack of the primary navigation fragment. Any other mode deletes the target
 * recipe, shows a toast with its name, and on success navigates away. Both paths dismiss the
 * dialog afterwards.
 */
package ui

import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.selmevan.stephanieskitchen.R
import com.selmevan.stephanieskitchen.Recipe
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class ConfirmClickListener(private val mode: Int, private val target: Any) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when(mode) {
            // go back to the previous screen
            0 -> {
                // Throws if the manager has no primary navigation fragment, because of the
                // non-null assertion below.
                target as FragmentManager
                // the NavController pops too, so it stays in step with what is shown
                NavHostFragment.findNavController(target.primaryNavigationFragment!!).popBackStack()
                dialog!!.dismiss()
            }
            // recipe delete
            else -> {
                target as Recipe
                val result = Ref.BooleanRef()
                // The click handler blocks until deleteRecipeJob finishes. The result stays false
                // unless the job sets it.
                runBlocking { deleteRecipeJob(target, result) }
                if (result.element) {
                    Toast.makeText(target.context, target.requireContext().getString(R.string.delete_recipe_successful) + " " + target.recipe.name, Toast.LENGTH_SHORT).show()
                    val navHostFragment = target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    navHostFragment.navController.navigate(RecipeNavIds.holder.build())
                } else {
                    Toast.makeText(target.context, target.requireContext().getString(R.string.delete_recipe_failed) + " " + target.recipe.name, Toast.LENGTH_LONG).show()
                }
                // The dialog is dismissed whether or not the delete succeeded.
                dialog!!.dismiss()
            }
        }
    }
}
