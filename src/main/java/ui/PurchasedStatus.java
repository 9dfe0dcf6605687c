package ui;

/** The "purchased" socket payload: an item id and its new purchased flag. */
public class PurchasedStatus {
    public final int id;
    public final boolean purchased;

    public PurchasedStatus(int id, boolean purchased) {
        this.id = id;
        this.purchased = purchased;
    }
}
