/*
 * Navigation directions from the recipe form to a single recipe screen, carrying the recipe id.
 * equals and hashCode use only that id.
 */
package ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.selmevan.stephanieskitchen.R;

public final class RecipeFormToRecipeAction implements NavDirections {
    
    public final int recipeId;

    public RecipeFormToRecipeAction(int recipeId) {
        this.recipeId = recipeId;
    }

    // navigation action id
    @Override
    public final int getActionId() {
        return R.id.action_recipeFormFragment_to_recipeFragment;
    }

    // navigation arguments
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Stored under the key "recipeId". A new Bundle is built on each call.
        bundle.putInt("recipeId", this.recipeId);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecipeFormToRecipeAction)) return false;
        int thisRecipeId = this.recipeId;
        int otherRecipeId = ((RecipeFormToRecipeAction) other).recipeId;
        return thisRecipeId == otherRecipeId;
    }

    @Override
    public final int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Integer.hashCode(this.recipeId);
    }

    @Override
    public final String toString() {
        // Example: id 12 gives "ActionRecipeFormFragmentToRecipeFragment(recipeId=12)".
        return new StringBuilder("ActionRecipeFormFragmentToRecipeFragment(recipeId=").append(this.recipeId).append(')').toString();
    }
}
