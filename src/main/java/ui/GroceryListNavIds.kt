package ui

import androidx.navigation.NavDirections

/** The grocery list view's navigation actions. */
class GroceryListNavIds {
    /** To the edit screen of the list [groceryListId]. */
    fun GroceryListViewToEditAction(groceryListId: Int): NavDirections = ui.GroceryListViewToEditAction(groceryListId)

    companion object {
        @JvmField
        val holder = GroceryListNavIds()
    }
}
