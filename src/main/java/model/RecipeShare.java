package model;

/** A user who shares recipes with the current user. */
public class RecipeShare {
    public int userId;
    public String name;
    public boolean complete;

    public RecipeShare(int userId, String name, boolean complete) {
        this.userId = userId;
        this.name = name;
        this.complete = complete;
    }
}
