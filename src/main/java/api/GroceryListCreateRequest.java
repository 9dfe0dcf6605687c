package api;

/** Body of POST /grocery-list. */
public class GroceryListCreateRequest {
    public final String name;

    public GroceryListCreateRequest(String name) {
        this.name = name;
    }
}
