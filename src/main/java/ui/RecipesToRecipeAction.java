package ui;

import android.os.Bundle;

/**
 * Navigation action that carries one recipe id. Equality and the hash depend only on recipeId, so
 * two actions for the same recipe compare equal.
 */
public final class RecipesToRecipeAction implements d1.c0_2 {
    public final int recipeId;

    public RecipesToRecipeAction(int recipeId) {
        this.recipeId = recipeId;
    }

    // navigation action id
    @Override
    public final int a() {
        return 2131296340;
    }

    // navigation arguments
    @Override
    public final Bundle b() {
        Bundle bundle = new Bundle();
        // Uses the same "recipeId" int key as RecipeFormToRecipeAction. Keep the two keys matching
        // if either one is renamed.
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
        return Integer.hashCode(this.recipeId);
    }

    @Override
    public final String toString() {
        return a0.b_2.l(new StringBuilder("ActionRecipesFragmentToRecipeFragment(recipeId="), this.recipeId, ')');
    }
}
