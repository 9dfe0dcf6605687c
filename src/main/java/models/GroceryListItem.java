/*
 * Gson maps the JSON keys item, recipe_id and recipe_name onto name, recipeId and recipeName; id,
 * amount, purchased and order keep their own names.
 */
package models;

import com.google.gson.annotations.SerializedName;

/** One item of a grocery list, with the recipe it came from (recipeId 0: none). */
public class GroceryListItem {
    public int id;
    public String amount;
    @SerializedName("item")
    public String name;
    @SerializedName("recipe_id")
    public int recipeId;
    @SerializedName("recipe_name")
    public String recipeName;
    public boolean purchased;
    public int order;

    /**
     * Arguments are stored as given; name is the value that goes out under the key item.
     */
    public GroceryListItem(int id, String amount, String name, int recipeId, String recipeName, boolean purchased, int order) {
        this.id = id;
        this.amount = amount;
        this.name = name;
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.purchased = purchased;
        this.order = order;
    }
}
