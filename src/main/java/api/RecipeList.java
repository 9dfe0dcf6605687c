package api;

import java.util.ArrayList;

/** One page of recipes and the server's total count. */
public class RecipeList {
    public ArrayList<IdNameEntry> items;
    public int count;

    public RecipeList(ArrayList<IdNameEntry> items, int count) {
        this.items = items;
        this.count = count;
    }
}
