package ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.GroceryListView
import com.selmevan.stephanieskitchen.R
import models.GroceryItem

/**
 * Mode 0 opens the edit screen for the shown grocery list; any other value shows RecipeClient's
 * delete dialog.
 */
class GroceryClickListener(val view: GroceryListView, val mode: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            // edit grocery list
            0 -> {
                val navHostFragment = view.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // The list id is passed so the edit screen opens the same list.
                navHostFragment.navController.navigate(GroceryListNavIds.holder.GroceryListViewToEditAction(view.groceryList.id))
            }
            // delete grocery list
            else -> RecipeClient(view.context, 3).showDeleteDialog(
                GroceryItem(
                    view.groceryList.id,
                    view.groceryList.name,
                    view.groceryList.date,
                    view.groceryList.sharedBy,
                    view.groceryList.purchasedCount,
                    view.groceryList.itemCount
                ),
                FunctionReferenceAdapter(6, view)
            )
        }
    }
}
