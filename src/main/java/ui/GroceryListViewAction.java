/*
 * Navigation directions for the action from the grocery lists screen to the read-only list view,
 * carrying one grocery list id. Equality, hashing and the text form all depend on that id alone.
 */
package ui;

import android.os.Bundle;

import com.selmevan.stephanieskitchen.R;

public final class GroceryListViewAction implements androidx.navigation.NavDirections {

    public final int groceryListId;

    public GroceryListViewAction(int groceryListId) {
        this.groceryListId = groceryListId;
    }

    // navigation action id
    @Override
    public final int getActionId() {
        return R.id.action_groceryListsFragment_to_groceryListViewFragment;
    }

    // navigation arguments
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Stored under the key "groceryListId". A new Bundle is built on each call.
        bundle.putInt("groceryListId", this.groceryListId);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GroceryListViewAction)) return false;
        int thisGroceryListId = this.groceryListId;
        int otherGroceryListId = ((GroceryListViewAction) obj).groceryListId;
        return thisGroceryListId == otherGroceryListId;
    }

    @Override
    public final int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Integer.hashCode(this.groceryListId);
    }

    @Override
    public final String toString() {
        // Example: id 3 gives
        // "ActionGroceryListsFragmentToGroceryListViewFragment(groceryListId=3)".
        return new StringBuilder("ActionGroceryListsFragmentToGroceryListViewFragment(groceryListId=").append(this.groceryListId).append(')').toString();
    }
}
