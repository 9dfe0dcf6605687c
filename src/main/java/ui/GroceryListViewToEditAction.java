/*
 * Navigation direction from the grocery list view to its edit screen, carrying one list id;
 * equals, hashCode and toString all depend only on that id.
 */
package ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

public final class GroceryListViewToEditAction implements NavDirections {
   public final int groceryListId;

   public GroceryListViewToEditAction(int groceryListId) {
      this.groceryListId = groceryListId;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      // Each call builds a new Bundle with the id under "groceryListId", the argument name the
      // edit destination receives.
      result.putInt("groceryListId", this.groceryListId);
      return result;
   }

   @Override
   public int getActionId() {
      return R.id.action_groceryListViewFragment_to_groceryListEditFragment;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.groceryListId);
   }

   @Override
   public String toString() {
      return new StringBuilder("ActionGroceryListViewFragmentToGroceryListEditFragment(groceryListId=").append(this.groceryListId).append(')').toString();
   }

   /**
    * Two actions are equal exactly when their ids match, in line with hashCode; two built with 3
    * are equal and hash alike.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof GroceryListViewToEditAction) {
            GroceryListViewToEditAction action = (GroceryListViewToEditAction)other;
            if (this.groceryListId == action.groceryListId) {
               return true;
            }
         }

         return false;
      }
   }
}
