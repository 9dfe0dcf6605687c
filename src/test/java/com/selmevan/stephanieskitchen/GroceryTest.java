/*
 * Drives the grocery list screens: the overview of all lists, one list's view with purchase ticks,
 * and the edit screen. signIn runs after AppTest's startApp, since JUnit runs a superclass's
 * @Before first, and gives each test a backend token and a logged-in UI. Lists and items are
 * seeded and read back through backend calls. ListView rows are read only after row forces a
 * layout pass. One test adds a second socket.io client playing another phone, to check purchase
 * events in both directions. Socket callbacks arrive on other threads, so waitFor polls with short
 * sleeps and main-looper idles.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import network.SocketHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Grocery lists: the overview, a list's view kept live over the socket, and the edit screen. */
public class GroceryTest extends AppTest {
    /**
     * The view ids of the overview list, the view screen's item list and the edit screen's item
     * list.
     */
    private static final int LISTS = R.id.grocery_lists_list, VIEW = R.id.grocery_list_view_items, EDIT = R.id.grocery_list_edit_items;
    private String token;

    @Before
    public void signIn() throws Exception {
        token = token("stephanie@example.com", "stephanie-pass");
        login("stephanie@example.com", "stephanie-pass");
    }

    @Test
    public void overviewShowsAddsDeletesAndOpensLists() throws Exception {
        // Milk is purchased and eggs has no purchased flag. The overview should count this list as
        // 1 of 2 purchased.
        int weekly = list("Weekly", "[{'amount':'1','item':'milk','purchased':true},{'amount':'2','item':'eggs'}]");
        list("Party", null);
        menu(R.id.nav_grocery_lists);
        // Lists are expected newest first: Party was made after Weekly.
        assertEquals("[Party, Weekly]", names());
        assertEquals("1 of 2 purchased", text(row(LISTS, 1), R.id.grocery_list_count_text_view));

        // A name of only blanks adds no row. The next name is expected back trimmed, as "Picnic".
        type(R.id.new_grocery_list_name, "  ");
        click(R.id.new_grocery_list_button);
        assertEquals(2, rows(LISTS));
        type(R.id.new_grocery_list_name, " Picnic ");
        click(R.id.new_grocery_list_button);
        assertEquals("[Picnic, Party, Weekly]", names());
        assertEquals(3, lists().size());

        // Row 1 is Party here. Deleting asks for confirmation with the list's name in the dialog
        // title.
        row(LISTS, 1).findViewById(R.id.grocery_list_delete_image_view).performClick();
        idle();
        assertEquals("Delete grocery list Party?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirm();
        assertEquals("[Picnic, Weekly]", names());
        assertEquals(2, lists().size());
        // A list added after a delete is still placed at the top.
        type(R.id.new_grocery_list_name, "Pharmacy");
        click(R.id.new_grocery_list_button);
        assertEquals("[Pharmacy, Picnic, Weekly]", names());

        // Row 2 is Weekly. A tap opens its view screen; back returns to an unchanged overview; the
        // edit icon opens its edit screen.
        row(LISTS, 2).performClick();
        idle();
        assertEquals(weekly, (int) this.<GroceryListView>screen().groceryListId);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("[Pharmacy, Picnic, Weekly]", names());
        row(LISTS, 2).findViewById(R.id.grocery_list_edit_image_view).performClick();
        idle();
        assertEquals(weekly, (int) this.<GroceryListEdit>screen().groceryListId);
    }

    @Test
    public void listViewTicksSyncsRefreshesEditsAndDeletes() throws Exception {
        int id = list("Weekly", "[{'amount':'2 cups','item':'flour'},{'amount':'1','item':'milk'}]");
        // The item ids are taken by position in the backend's item array: flour first, milk
        // second.
        int flour = item(id, 0).get("id").getAsInt(), milk = item(id, 1).get("id").getAsInt();
        IO.Options options = new IO.Options();
        // Limits the test client to the websocket transport. It connects to the same socket URL
        // the app uses.
        options.transports = new String[]{"websocket"};
        Socket phone = IO.socket(activity.getString(R.string.socket_url), options);
        List<String> heard = new CopyOnWriteArrayList<>();
        // Records every purchase event the app sends, as the raw payload string.
        phone.on("purchased_emitted", args -> heard.add(args[0].toString()));
        phone.connect();
        try {
            menu(R.id.nav_grocery_lists);
            row(LISTS, 0).performClick();
            idle();
            assertEquals("Weekly", text(R.id.grocery_list_view_name));
            // Both sockets must be connected before the first tick, or the app's event could be
            // sent before anyone listens.
            waitFor(() -> phone.connected() && SocketHandler.mSocket.connected());
            assertEquals("1.", text(row(VIEW, 0), R.id.listItemNumber));
            assertEquals("2 cups flour", text(row(VIEW, 0), R.id.listItemName));
            assertEquals("2.", text(row(VIEW, 1), R.id.listItemNumber));
            assertEquals("1 milk", text(row(VIEW, 1), R.id.listItemName));

            // Ticking flour updates the backend and sends exactly {"id":<flour>,"purchased":true}
            // to other clients.
            box(0).performClick();
            idle();
            assertTrue(item(id, 0).get("purchased").getAsBoolean());
            waitFor(() -> !heard.isEmpty());
            assertEquals("{\"id\":" + flour + ",\"purchased\":true}", heard.get(0));

            api("PUT", "/toggle-purchased", "{\"id\":" + milk + "}", token);
            // The backend change made by "another phone" reaches the screen only through this
            // socket event; box 1 becomes checked once the app handles it.
            phone.emit("purchased", "{\"id\":" + milk + ",\"purchased\":true}");
            waitFor(() -> box(1).isChecked());

            // A backend change with no socket event leaves the box as it was until the list is
            // refreshed.
            api("PUT", "/toggle-purchased", "{\"id\":" + flour + "}", token);
            assertTrue(box(0).isChecked());
            // SwipeRefreshLayout has no public way to start a refresh, so its private mListener
            // field is read by reflection and called as a swipe would. This depends on the
            // library's field name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(R.id.grocery_list_view_refresh))).onRefresh();
            idle();
            // The refresh reloads from the backend, where flour is now unpurchased again.
            assertFalse(box(0).isChecked());

            // After going to edit and back, the socket held before must end disconnected and the
            // one held after must be connected.
            Socket first = SocketHandler.mSocket;
            click(R.id.grocery_list_view_edit);
            assertEquals(id, (int) this.<GroceryListEdit>screen().groceryListId);
            Navigation.findNavController(activity, R.id.nav_host_fragment).popBackStack();
            idle();
            Socket socket = SocketHandler.mSocket;
            waitFor(socket::connected);
            waitFor(() -> !first.connected());

            click(R.id.grocery_list_view_delete);
            assertEquals("Delete grocery list Weekly?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            confirm();
            // Deleting from the view screen returns to the overview. The backend has no lists left
            // and the view's socket is closed.
            assertTrue(screen() instanceof GroceryLists);
            assertEquals(0, lists().size());
            waitFor(() -> !socket.connected());
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            // Back from the overview goes Home, so the deleted list's view screen is not left on
            // the back stack.
            assertTrue(screen() instanceof Home);
        } finally {
            // Closes the second client even when an assertion fails, so its connection does not
            // outlive the test.
            phone.close();
        }
    }

    @Test
    public void editAddsRemovesSavesInOrderAndAsksBeforeDiscarding() throws Exception {
        // Flour carries a recipe link and a purchased flag, to show that saving keeps fields the
        // edit rows do not display.
        int id = list("Weekly", "[{'amount':'2 cups','item':'flour','recipe_id':7,'recipe_name':'Bread','purchased':true},{'amount':'1','item':'milk'}]");
        menu(R.id.nav_grocery_lists);
        row(LISTS, 0).findViewById(R.id.grocery_list_edit_image_view).performClick();
        idle();
        assertEquals("Weekly", text(R.id.grocery_list_edit_name));
        assertEquals(2, rows(EDIT));
        click(R.id.grocery_list_edit_plus);
        click(R.id.grocery_list_edit_plus2);
        // Each of the two plus buttons appends one blank row.
        assertEquals(4, rows(EDIT));
        assertEquals("", text(row(EDIT, 3), R.id.grocery_item_name_text_view));
        ((EditText) row(EDIT, 2).findViewById(R.id.amount_edit_text)).setText("3");
        ((EditText) row(EDIT, 2).findViewById(R.id.grocery_item_name_text_view)).setText("apples");
        // Row 3 is removed before row 1: removing row 1 first would leave only three rows, and
        // index 3 would be gone. Flour and apples remain.
        row(EDIT, 3).findViewById(R.id.remove_image_view).performClick();
        row(EDIT, 1).findViewById(R.id.remove_image_view).performClick();
        idle();
        assertEquals(2, rows(EDIT));
        // a row view recycled for another item leaves the item it showed before as it was
        ListView edit = view(EDIT);
        // Rebinding row 0's view to item 1 must not write into item 0. The saved values below show
        // flour unchanged.
        edit.getAdapter().getView(1, row(EDIT, 0), edit);

        click(R.id.grocery_list_edit_save);
        assertEquals("Successfully saved Weekly", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof GroceryLists);
        assertEquals(2, items(id).size());
        // The fields read amount|item|recipe_id|recipe_name|purchased|order. Flour keeps recipe 7,
        // Bread and its tick; order follows the rows' positions after the removals.
        assertEquals("2 cups|flour|7|Bread|true|0", fields(item(id, 0)));
        // Apples has no recipe, so recipe_id prints as null and recipe_name comes back empty. It
        // is unpurchased and second.
        assertEquals("3|apples|null||false|1", fields(item(id, 1)));

        row(LISTS, 0).findViewById(R.id.grocery_list_edit_image_view).performClick();
        idle();
        assertEquals(2, rows(EDIT));
        assertEquals("3", text(row(EDIT, 1), R.id.amount_edit_text));
        assertEquals("apples", text(row(EDIT, 1), R.id.grocery_item_name_text_view));
        assertTrue(((CheckBox) row(EDIT, 0).findViewById(R.id.purchased_checkbox)).isChecked());

        // The discard dialog is expected here even though nothing was changed since the list was
        // reopened.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm();
        assertTrue(screen() instanceof GroceryLists);
        // Confirming leaves the edit screen for the overview destination.
        assertEquals(R.id.groceryListsFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /** An empty list edits as one blank row; a save or delete the backend refuses says so and changes nothing. */
    @Test
    public void emptyListAndRefusedSaveAndDelete() throws Exception {
        // A list with no items opens in the edit screen as one blank row.
        int id = list("Empty", null);
        menu(R.id.nav_grocery_lists);
        row(LISTS, 0).findViewById(R.id.grocery_list_edit_image_view).performClick();
        idle();
        assertEquals(1, rows(EDIT));
        assertEquals("", text(row(EDIT, 0), R.id.amount_edit_text));

        // The list is deleted behind the screen's back. The save is refused, the toast names the
        // list, and the screen stays open.
        api("DELETE", "/grocery-list", "{\"id\":" + id + "}", token);
        click(R.id.grocery_list_edit_save);
        assertEquals("Unable to save Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof GroceryListEdit);

        list("Gone", null);
        menu(R.id.nav_grocery_lists);
        // Only Gone exists now, since Empty was deleted. The JsonElement id prints as a bare
        // number.
        api("DELETE", "/grocery-list", "{\"id\":" + lists().get(0).getAsJsonObject().get("id") + "}", token);
        row(LISTS, 0).findViewById(R.id.grocery_list_delete_image_view).performClick();
        idle();
        confirm();
        assertEquals("Unable to delete Gone", ShadowToast.getTextOfLatestToast());
        // A refused delete keeps the row in the overview.
        assertEquals(1, rows(LISTS));
    }

    /** Makes a list through the backend; items is JSON with ' for ", or null. */
    private int list(String name, String items) throws Exception {
        // The new id is read from data.groceryList.id. Items are added by a second PUT, so a list
        // with null items is simply left empty.
        int id = api("POST", "/grocery-list", "{\"name\":\"" + name + "\"}", token).getAsJsonObject("data").getAsJsonObject("groceryList").get("id").getAsInt();
        // Every ' in the whole body becomes ", so item text must not contain apostrophes.
        if (items != null) api("PUT", "/grocery-list", ("{'id':" + id + ",'items':" + items + "}").replace('\'', '"'), token);
        return id;
    }

    private JsonArray lists() throws Exception {
        return api("GET", "/grocery-lists", null, token).getAsJsonObject("data").getAsJsonArray("groceryLists");
    }

    private JsonArray items(int id) throws Exception {
        return api("GET", "/grocery-list?id=" + id, null, token).getAsJsonObject("data").getAsJsonObject("groceryList").getAsJsonArray("items");
    }

    private JsonObject item(int id, int index) throws Exception {
        return items(id).get(index).getAsJsonObject();
    }

    private static String fields(JsonObject item) {
        return item.get("amount").getAsString() + "|" + item.get("item").getAsString() + "|" + item.get("recipe_id") + "|"
                + item.get("recipe_name").getAsString() + "|" + item.get("purchased") + "|" + item.get("order");
    }

    /** Lays the list out in full (Robolectric draws no frames) and returns its row. */
    private View row(int listId, int index) {
        ListView list = view(listId);
        // Exact 1000 by 5000 specs lay the rows out. getChildAt returns null for an index past the
        // laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list.getChildAt(index);
    }

    private int rows(int listId) {
        // Lays the list out first so getChildCount counts the current rows.
        row(listId, 0);
        return ((ListView) view(listId)).getChildCount();
    }

    private String names() {
        StringBuilder s = new StringBuilder();
        // Built in the style of List.toString, but zero rows give "]" rather than "[]".
        for (int i = 0; i < rows(LISTS); i++) s.append(i == 0 ? "[" : ", ").append(text(row(LISTS, i), R.id.grocery_list_name_text_view));
        return s.append("]").toString();
    }

    private CheckBox box(int index) {
        // The checkbox of an item row on the view screen.
        return row(VIEW, index).findViewById(R.id.listItemComplete);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog must be showing before its positive button is pressed. The idle lets the
        // confirmed action run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds. Each idle runs main-thread work posted by
        // socket callbacks; the final assert fails if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
