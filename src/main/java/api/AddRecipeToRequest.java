package api;

import com.google.gson.annotations.SerializedName;

/** Body of PUT /add-recipe-to: copies a recipe's ingredients into a grocery list. */
public class AddRecipeToRequest {
    @SerializedName("recipe_id")
    public final int recipeId;
    @SerializedName("grocery_list_id")
    public final int groceryListId;

    public AddRecipeToRequest(int recipeId, int groceryListId) {
        this.recipeId = recipeId;
        this.groceryListId = groceryListId;
    }
}
