/*
 * Navigation directions from the recipes list to a single recipe screen, carrying the recipe id.
 * equals and hashCode use only that id.
 */
package ui;

import android.os.Bundle;

import com.selmevan.stephanieskitchen.R;

public final class RecipesToRecipeAction implements androidx.navigation.NavDirections {
    public final int recipeId;

    public RecipesToRecipeAction(int recipeId) {
        this.recipeId = recipeId;
    }

    // navigation action id
    @Override
    public final int getActionId() {
        return R.id.action_recipesFragment_to_recipeFragment;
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
        if (!(other instanceof RecipesToRecipeAction)) return false;
        int thisRecipeId = this.recipeId;
        int otherRecipeId = ((RecipesToRecipeAction) other).recipeId;
        return thisRecipeId == otherRecipeId;
    }

    @Override
    public final int hashCode() {
        // Hashes only the id, which keeps it consistent with equals.
        return Integer.hashCode(this.recipeId);
    }

    @Override
    public final String toString() {
        // Example: id 5 gives "ActionRecipesFragmentToRecipeFragment(recipeId=5)".
        return new StringBuilder("ActionRecipesFragmentToRecipeFragment(recipeId=").append(this.recipeId).append(')').toString();
    }
}
