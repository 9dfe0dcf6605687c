package ui

import android.app.Activity
import android.content.Context
import androidx.navigation.Navigation
import com.selmevan.stephanieskitchen.R

/**
 * One recipe of the recipe list.
 */
class RecipeItem(val id: Int, val imageUrl: String, val name: String, val cost: Int, val rating: Double, val created: String) {
    /** Opens this recipe's screen; context is the activity that holds the nav host. */
    fun open(context: Context) {
        Navigation.findNavController(context as Activity, R.id.nav_host_fragment).navigate(RecipesToRecipeAction(id))
    }
}
