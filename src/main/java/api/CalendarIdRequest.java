package api;

/** Body of DELETE /calendar. */
public class CalendarIdRequest {
    public final int id;

    public CalendarIdRequest(int id) {
        this.id = id;
    }
}
