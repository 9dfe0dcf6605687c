/*
 * Handles the grocery list screen's edit and delete buttons, chosen by mode. Mode 0 navigates to
 * the edit screen with the list's id. Any other mode copies the list's id, name, date, sharedBy
 * and counts into a GroceryItem and passes it to RecipeClient.showDeleteDialog with
 * FunctionReferenceAdapter(6, groceryListView).
 */
package ui

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.GroceryListView
import com.selmevan.stephanieskitchen.R
import models.GroceryItem

class GroceryClickListener(val groceryListView: GroceryListView, val mode: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            // edit grocery list
            0 -> {
                val navHostFragment = groceryListView.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // The grocery list id is the only argument passed to the edit action.
                navHostFragment.navController.navigate(GroceryListNavIds.holder.GroceryListViewToEditAction(groceryListView.groceryList.id))
            }
            // delete grocery list
            else -> RecipeClient(groceryListView.context, 3).showDeleteDialog(
                GroceryItem(
                    groceryListView.groceryList.id,
                    groceryListView.groceryList.name,
                    groceryListView.groceryList.date,
                    groceryListView.groceryList.sharedBy,
                    groceryListView.groceryList.purchasedCount,
                    groceryListView.groceryList.itemCount
                ),
                FunctionReferenceAdapter(6, groceryListView)
            )
        }
    }
}
