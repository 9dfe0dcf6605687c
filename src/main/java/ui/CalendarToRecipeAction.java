/*
 * Navigation direction from the calendar screen to the recipe screen, carrying one recipe id;
 * equality, hash and text all come from that id.
 */
package ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

public final class CalendarToRecipeAction implements NavDirections {
   public final int recipeId;

   public CalendarToRecipeAction(int recipeId) {
      this.recipeId = recipeId;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      // The id goes under "recipeId", the argument name the destination receives.
      result.putInt("recipeId", this.recipeId);
      return result;
   }

   @Override
   public int getActionId() {
      return R.id.action_calendarFragment_to_recipeFragment;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.recipeId);
   }

   @Override
   public String toString() {
      return new StringBuilder("ActionCalendarFragmentToRecipeFragment(recipeId=").append(this.recipeId).append(')').toString();
   }

   /**
    * Equal whenever the ids match, in line with hashCode; two actions built with 12 are equal and
    * hash alike.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof CalendarToRecipeAction) {
            CalendarToRecipeAction action = (CalendarToRecipeAction)other;
            if (this.recipeId == action.recipeId) {
               return true;
            }
         }

         return false;
      }
   }
}
