package api;

/** Body of PUT /toggle-purchased. */
public class TogglePurchasedRequest {
    public final int id;

    public TogglePurchasedRequest(int id) {
        this.id = id;
    }
}
