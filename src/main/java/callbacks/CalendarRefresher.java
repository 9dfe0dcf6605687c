package callbacks;

/** Called when the calendar's entries changed and it has to load them again. */
public interface CalendarRefresher {
    void refresh();
}
