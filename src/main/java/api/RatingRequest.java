/*
 * Gson writes this as recipe_id and rating; both values are fixed at construction.
 */
package api;

import com.google.gson.annotations.SerializedName;

/** Body of PUT /rating. */
public class RatingRequest {
    @SerializedName("recipe_id")
    public final int recipeId;
    public final int rating;

    public RatingRequest(int recipeId, int rating) {
        this.recipeId = recipeId;
        this.rating = rating;
    }
}
