package models;

/** A grocery list as listed: its name and counts, without the items. */
public class GroceryItem {
    public int id;
    public String name;
    public String date;
    public String sharedBy;
    public int purchasedCount;
    public int itemCount;

    public GroceryItem(int id, String name, String date, String sharedBy, int purchasedCount, int itemCount) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.sharedBy = sharedBy;
        this.purchasedCount = purchasedCount;
        this.itemCount = itemCount;
    }
}
