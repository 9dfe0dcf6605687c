package ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import model.CalendarEntry;

/**
 * Gson type of the "entries" argument: the subclass keeps ArrayList<CalendarEntry> for getType().
 */
public final class EntryListTypeReference extends TypeToken<ArrayList<CalendarEntry>> {
}
