package api;

import com.google.gson.annotations.SerializedName;

/** Body of POST /calendar; a null recipeId (a plain note) is left out. */
public class CalendarEntryRequest {
    public final String date;
    @SerializedName("recipe_id")
    public final Integer recipeId;
    public final String recipe;
    public final String entry;

    public CalendarEntryRequest(String date, Integer recipeId, String recipe, String entry) {
        this.date = date;
        this.recipeId = recipeId;
        this.recipe = recipe;
        this.entry = entry;
    }
}
