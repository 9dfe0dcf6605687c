package app.recipe.api;

/** What RecipeClient.saveRecipe reports on success: the id of the recipe that was saved. */
public final class SavedRecipe {
    private final int recipeId;

    public SavedRecipe(int recipeId) {
        this.recipeId = recipeId;
    }

    public int getRecipeId() {
        return recipeId;
    }
}
