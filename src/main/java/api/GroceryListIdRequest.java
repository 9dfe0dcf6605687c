package api;

/** Body of DELETE /grocery-list. */
public class GroceryListIdRequest {
    public final int id;

    public GroceryListIdRequest(int id) {
        this.id = id;
    }
}
