/*
 * Gson leaves out the transient date, sharedBy and counts, so they stay on the object for display
 * while only id, name and items are written.
 */
package models;

import java.util.ArrayList;

/** A grocery list with its items; saved as {id, name, items}. */
public class GroceryList {
    public int id;
    public String name;
    public transient String date;
    public transient String sharedBy;
    /**
     * Each item is written under its own serialized names, item, recipe_id and recipe_name.
     */
    public ArrayList<GroceryListItem> items;
    public transient int purchasedCount;
    public transient int itemCount;

    public GroceryList(int id, String name, String date, String sharedBy, ArrayList<GroceryListItem> items,
                       int purchasedCount, int itemCount) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.sharedBy = sharedBy;
        this.items = items;
        this.purchasedCount = purchasedCount;
        this.itemCount = itemCount;
    }
}
