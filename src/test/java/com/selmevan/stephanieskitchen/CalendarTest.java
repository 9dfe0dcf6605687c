/*
 * Drives the calendar screen under Robolectric as a user would and checks what it shows against
 * what the backend holds. Each test seeds a recipe and entries with direct backend calls, logs in
 * through the UI, then opens the month grid or a day's dialog. Grid cells and dialog rows exist
 * only after a forced measure and layout pass, so every lookup lays its view out first. Cells are
 * matched by their day label, and the day dialog is found in the activity's fragment manager by
 * its tag. setUp must run before entry or backendEntries, because it fills the token they send.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ui.CalendarEntriesFragment;

/** The calendar: month grid, a day's dialog, adding, deleting and opening entries. */
public class CalendarTest extends AppTest {
    /**
     * Set once when the class loads. Every seeded date and expected month is built from it, and
     * the grid is expected to open on this month.
     */
    private static final LocalDate NOW = LocalDate.now();
    /**
     * Stays null until setUp runs. With a null token, api sends no Authorization header, so entry
     * and backendEntries would go unauthenticated.
     */
    private String token;

    /** Logs Stephanie in, gives her a recipe "Pasta Bake" and returns its id. */
    private int setUp() throws Exception {
        // The token comes from a direct login, and the recipe is created before the UI login, so
        // it already exists when the app first loads its data.
        token = token("stephanie@example.com", "stephanie-pass");
        // The new recipe's id is read from data.recipe.recipe_id and later compares equal to the
        // entry's recipe_id.
        int id = api("POST", "/recipe", "{\"name\":\"Pasta Bake\",\"directions\":\"Bake.\",\"relative_cost\":2}", token)
                .getAsJsonObject("data").getAsJsonObject("recipe").get("recipe_id").getAsInt();
        login("stephanie@example.com", "stephanie-pass");
        return id;
    }

    /**
     * A null recipeId is concatenated as the literal null, giving "recipe_id":null for a note-only
     * entry. The date goes out as ISO yyyy-MM-dd through LocalDate.toString.
     */
    private void entry(LocalDate date, Integer recipeId, String note) throws Exception {
        api("POST", "/calendar", "{\"date\":\"" + date + "\",\"recipe_id\":" + recipeId + ",\"recipe\":\"\",\"entry\":\"" + note + "\"}", token);
    }

    private JsonArray backendEntries() throws Exception {
        // Asks for NOW's whole month, from day 1 to lengthOfMonth. For a 30-day month that is the
        // 01 to the 30. Entries seeded in the next month are therefore not returned.
        return api("GET", "/calendar?start=" + NOW.withDayOfMonth(1) + "&end=" + NOW.withDayOfMonth(NOW.lengthOfMonth()), null, token)
                .getAsJsonObject("data").getAsJsonArray("calendar_entries");
    }

    private static void layout(View v) {
        // Exact 1080 by 3000 specs give the list a fixed size to fill. Without this pass it has no
        // children to read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 3000);
    }

    private List<View> cells() {
        ViewGroup grid = view(R.id.calendar_grid);
        // The grid is laid out again on every call, so the cells reflect the adapter after a month
        // change.
        layout(grid);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cells.add(grid.getChildAt(i));
        return cells;
    }

    private static String day(View cell) {
        return ((TextView) cell.findViewById(R.id.dateText)).getText().toString();
    }

    private View cell(int day) {
        // Padding cells have an empty label and never match. A day the month lacks, such as 31 in
        // a 30-day month, throws instead.
        for (View c : cells()) if (day(c).equals(String.valueOf(day))) return c;
        throw new AssertionError("no cell " + day);
    }

    /** The lines a cell lists. */
    private List<String> lines(int day) {
        ListAdapter a = ((ListView) cell(day).findViewById(R.id.entry_list)).getAdapter();
        List<String> lines = new ArrayList<>();
        // A cell with no entries may have no adapter. The null check in the loop condition then
        // returns an empty list rather than failing.
        for (int i = 0; a != null && i < a.getCount(); i++) lines.add(String.valueOf(a.getItem(i)));
        return lines;
    }

    private CalendarEntriesFragment dialog() {
        // Returns null when no dialog was opened or the open one has been dismissed and removed.
        return (CalendarEntriesFragment) activity.getSupportFragmentManager().findFragmentByTag("CalendarDateDialog");
    }

    private CalendarEntriesFragment openDay(int day) {
        // Going through the drawer first resets the grid to the current month before the day is
        // tapped.
        menu(R.id.nav_calendar);
        cell(day).performClick();
        idle();
        return dialog();
    }

    private static List<TextView> rows(CalendarEntriesFragment d) {
        layout(d.entriesList);
        List<TextView> rows = new ArrayList<>();
        // Each row's parent also holds the delete icon, which is why the tests climb from the text
        // view to getParent.
        for (int i = 0; i < d.entriesList.getChildCount(); i++) rows.add(d.entriesList.getChildAt(i).findViewById(R.id.entry_text_view));
        return rows;
    }

    private static String texts(List<TextView> rows) {
        List<String> t = new ArrayList<>();
        for (TextView r : rows) t.add(r.getText().toString());
        return t.toString();
    }

    private static void add(CalendarEntriesFragment d, String text) {
        d.newEntryText.setText(text);
        // idle runs the work the button posts, so the rows and the backend are updated before the
        // caller checks them.
        d.newEntryButton.performClick();
        idle();
    }

    /** Sunday-first cells of a month: blanks, the days, blanks to the end of the week. */
    private static List<String> expectedDays(LocalDate month) {
        List<String> days = new ArrayList<>();
        // getValue runs Monday=1 to Sunday=7, and % 7 turns Sunday into 0 leading blanks. A month
        // starting on a Wednesday gets 3 blanks; with 31 days that makes 34 cells, padded to 35.
        for (int i = 0; i < month.withDayOfMonth(1).getDayOfWeek().getValue() % 7; i++) days.add("");
        for (int d = 1; d <= month.lengthOfMonth(); d++) days.add(String.valueOf(d));
        while (days.size() % 7 != 0) days.add("");
        return days;
    }

    private void assertMonth(LocalDate month) {
        // The pattern uses the default locale, so the expected label matches what the screen
        // formats under the same locale.
        assertEquals(month.format(DateTimeFormatter.ofPattern("MMMM yyyy")), text(R.id.month_year_label));
        List<String> days = new ArrayList<>();
        for (View c : cells()) days.add(day(c));
        assertEquals(expectedDays(month), days);
    }

    @Test
    public void monthGridListsEntriesAndMovesBetweenMonths() throws Exception {
        int recipe = setUp();
        // A recipe entry with an empty note is listed under the recipe's name.
        entry(NOW.withDayOfMonth(5), recipe, "");
        entry(NOW.withDayOfMonth(12), null, "Buy milk");
        // This entry belongs to next month, so day 3 of the current month must stay empty.
        entry(NOW.plusMonths(1).withDayOfMonth(3), null, "Party");
        menu(R.id.nav_calendar);
        assertMonth(NOW);
        assertEquals(List.of("Pasta Bake"), lines(5));
        assertEquals(List.of("Buy milk"), lines(12));
        assertEquals(List.of(), lines(3));

        click(R.id.next_month_button);
        assertMonth(NOW.plusMonths(1));
        assertEquals(List.of("Party"), lines(3));
        assertEquals(List.of(), lines(5));

        click(R.id.previous_month_button);
        // Two steps back from next month land on last month.
        click(R.id.previous_month_button);
        assertMonth(NOW.minusMonths(1));
        assertEquals(List.of(), lines(3));
        // Returning to the current month shows its entries again, so they are not lost when the
        // month is left.
        click(R.id.next_month_button);
        assertEquals(List.of("Pasta Bake"), lines(5));
    }

    @Test
    public void dayOpensItsDialogAndPaddingCellNothing() throws Exception {
        int recipe = setUp();
        entry(NOW.withDayOfMonth(5), recipe, "");
        entry(NOW.withDayOfMonth(5), null, "Buy milk");
        entry(NOW.withDayOfMonth(6), null, "Other day");
        menu(R.id.nav_calendar);
        // The first blank cell is tapped and must open nothing. A month without blanks, such as a
        // 28-day February starting on a Sunday, skips the check.
        for (View c : cells()) {
            if (day(c).isEmpty()) {
                c.performClick();
                idle();
                assertNull(dialog());
                break;
            }
        }
        CalendarEntriesFragment d = openDay(5);
        assertTrue(d.getDialog().isShowing());
        // Month.toString gives the enum constant name, so the expected title is upper case, for
        // example "MARCH 5".
        assertEquals(NOW.getMonth() + " 5", d.title.getText().toString());
        List<TextView> rows = rows(d);
        assertEquals("[Pasta Bake, Buy milk]", texts(rows));
        // Teal marks rows linked to a recipe; note rows must use another colour.
        int teal = activity.getColor(R.color.teal_700);
        assertEquals(teal, rows.get(0).getCurrentTextColor());
        assertTrue(teal != rows.get(1).getCurrentTextColor());
        // the recipe row's view, recycled for the note, loses the recipe's colour and click
        TextView note = d.entriesList.getAdapter().getView(1, (View) rows.get(0).getParent(), d.entriesList).findViewById(R.id.entry_text_view);
        assertEquals("Buy milk", note.getText().toString());
        assertTrue(teal != note.getCurrentTextColor());
        // performClick returns false when no click listener is set, so the recycled note row is
        // not clickable.
        assertFalse(note.performClick());
    }

    @Test
    public void addSuggestsRecipesAndSavesRecipeOrNote() throws Exception {
        int recipe = setUp();
        CalendarEntriesFragment d = openDay(5);
        d.newEntryText.setText("Pas");
        // Moves the main looper's clock 400 ms ahead so the delayed recipe lookup for "Pas" runs
        // and fills the suggestions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("Pasta Bake", d.suggestionAdapter.getItem(0));

        // Typing a recipe's exact name saves a recipe entry, so saved.get(0) carries the recipe's
        // id. The plain text after it is saved as a note with no recipe_id key.
        add(d, "Pasta Bake");
        add(d, "Buy milk");
        List<TextView> rows = rows(d);
        assertEquals("[Pasta Bake, Buy milk]", texts(rows));
        assertEquals(activity.getColor(R.color.teal_700), rows.get(0).getCurrentTextColor());
        // A successful add empties the input box.
        assertEquals("", d.newEntryText.getText().toString());
        assertEquals(List.of("Pasta Bake", "Buy milk"), lines(5));
        JsonArray saved = backendEntries();
        assertEquals(recipe, saved.get(0).getAsJsonObject().get("recipe_id").getAsInt());
        assertFalse(saved.get(1).getAsJsonObject().has("recipe_id"));
        assertEquals("Buy milk", saved.get(1).getAsJsonObject().get("entry").getAsString());
    }

    @Test
    public void deleteRemovesEntry() throws Exception {
        int recipe = setUp();
        entry(NOW.withDayOfMonth(5), recipe, "");
        entry(NOW.withDayOfMonth(5), null, "Buy milk");
        CalendarEntriesFragment d = openDay(5);
        ((View) rows(d).get(1).getParent()).findViewById(R.id.delete_day_entry_image_view).performClick();
        idle();
        // The second row, the note, is deleted. The toast, the dialog, the backend and the grid
        // cell must all drop it.
        assertEquals(activity.getString(R.string.calendar_entry_delete_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("[Pasta Bake]", texts(rows(d)));
        assertEquals(1, backendEntries().size());
        assertEquals(List.of("Pasta Bake"), lines(5));
    }

    @Test
    public void recipeEntryOpensRecipeAndClosesDialog() throws Exception {
        int recipe = setUp();
        entry(NOW.withDayOfMonth(5), recipe, "");
        CalendarEntriesFragment d = openDay(5);
        // Tapping a recipe row opens that recipe and also removes the dialog.
        rows(d).get(0).performClick();
        idle();
        assertEquals(R.id.recipeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(recipe, (int) ((Recipe) screen()).recipeId);
        assertNull(dialog());
    }

    @Test
    public void failedAddKeepsTextAndFailedDeleteKeepsRow() throws Exception {
        setUp();
        entry(NOW.withDayOfMonth(5), null, "Buy milk");
        CalendarEntriesFragment d = openDay(5);
        // the entry was removed elsewhere meanwhile: the backend deletes nothing
        api("DELETE", "/calendar", "{\"id\":" + backendEntries().get(0).getAsJsonObject().get("id").getAsInt() + "}", token);
        ((View) rows(d).get(0).getParent()).findViewById(R.id.delete_day_entry_image_view).performClick();
        idle();
        // The backend deletes nothing for an id it no longer has, so the failure toast shows and
        // the row stays.
        assertEquals(activity.getString(R.string.calendar_entry_delete_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("[Buy milk]", texts(rows(d)));

        // the session is no longer valid: the backend refuses to save
        new api.AuthTokenSource(activity).saveToken("expired");
        // With the saved token rejected, the add fails with the negative toast; the typed text and
        // the rows stay as they were.
        add(d, "Call mum");
        assertEquals(activity.getString(R.string.negative), ShadowToast.getTextOfLatestToast());
        assertEquals("Call mum", d.newEntryText.getText().toString());
        assertEquals("[Buy milk]", texts(rows(d)));
    }
}
