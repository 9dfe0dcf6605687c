/*
 * Navigation directions for the action from the grocery lists screen to the edit screen, carrying
 * one grocery list id as an argument. equals and hashCode use only that id, so two instances with
 * the same id are interchangeable.
 */
package ui;

import android.os.Bundle;

import com.selmevan.stephanieskitchen.R;

public final class GroceryListEditAction implements androidx.navigation.NavDirections {

    public final int groceryListId;

    public GroceryListEditAction(int groceryListId) {
        this.groceryListId = groceryListId;
    }

    // navigation action id
    @Override
    public final int getActionId() {
        return R.id.action_groceryListsFragment_to_groceryListEditFragment;
    }

    // navigation arguments
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The destination gets the id under the key "groceryListId". A new Bundle is built on each
        // call.
        bundle.putInt("groceryListId", this.groceryListId);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GroceryListEditAction)) return false;
        int thisGroceryListId = this.groceryListId;
        int otherGroceryListId = ((GroceryListEditAction) other).groceryListId;
        return thisGroceryListId == otherGroceryListId;
    }

    @Override
    public final int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Integer.hashCode(this.groceryListId);
    }

    @Override
    public final String toString() {
        // Example: id 7 gives
        // "ActionGroceryListsFragmentToGroceryListEditFragment(groceryListId=7)".
        return new StringBuilder("ActionGroceryListsFragmentToGroceryListEditFragment(groceryListId=").append(this.groceryListId).append(')').toString();
    }
}
