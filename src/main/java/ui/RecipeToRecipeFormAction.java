/*
 * Navigation direction from the recipe screen to the recipe form, carrying one recipe id;
 * equality, hash and text all depend only on that id.
 */
package ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

public final class RecipeToRecipeFormAction implements NavDirections {
   public final int recipeId;

   public RecipeToRecipeFormAction(int recipeId) {
      this.recipeId = recipeId;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      // Each call builds a new Bundle with the id under "recipeId", the argument name the form
      // destination receives.
      result.putInt("recipeId", this.recipeId);
      return result;
   }

   @Override
   public int getActionId() {
      return R.id.action_recipeFragment_to_recipeFormFragment;
   }

   @Override
   public int hashCode() {
      return Integer.hashCode(this.recipeId);
   }

   @Override
   public String toString() {
      return new StringBuilder("ActionRecipeFragmentToRecipeFormFragment(recipeId=").append(this.recipeId).append(')').toString();
   }

   /**
    * Equal whenever the ids match, in line with hashCode; two actions built with 8 are equal and
    * hash alike.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof RecipeToRecipeFormAction) {
            RecipeToRecipeFormAction action = (RecipeToRecipeFormAction)other;
            if (this.recipeId == action.recipeId) {
               return true;
            }
         }

         return false;
      }
   }
}
