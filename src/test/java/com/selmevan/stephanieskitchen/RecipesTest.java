/*
 * Robolectric tests for the recipe screens. Each test first builds data through the backend with
 * `token`, `api`, `recipe` and `rate`, then drives the app's views and checks what they show. Some
 * tests then read the backend again to confirm what the app sent. `as` logs the UI in and keeps
 * the `user` field so that a later call logs out first; tests that never call `as` act logged out.
 * `row` and `titles` bind rows straight from the adapter, so they see every loaded item, not only
 * the rows laid out on screen.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recipes: browse and search, view, rate, add to a grocery list, edit and delete rights. */
public class RecipesTest extends AppTest {
    private static final String STEPH = "stephanie", EVAN = "evan", ADMIN = "admin";
    /**
     * Holds the name the UI is logged in as, or null before the first `as`; JUnit makes a new
     * instance per test, so every test starts at null.
     */
    private String user;

    @Test
    public void listSearchesPagesAndOpensRows() throws Exception {
        String t = token(STEPH);
        api("POST", "/grocery-list", "{\"name\":\"Weekly\"}", t);
        // The costs follow 1 + i % 4, so Soup 3, 7, 11, 15 and 19 cost 4 and Soup 22 costs 3; Soup
        // 22 is made last, so the default newest-first order puts it first.
        for (int i = 1; i <= 22; i++) recipe(t, "Soup " + i, 1 + i % 4, "");
        as(STEPH);
        menu(R.id.nav_recipes);
        // Only the first page of 20 of the 22 recipes is loaded at this point.
        assertEquals(20, count());
        View first = row(0);
        assertEquals("Soup 22", ((TextView) first.findViewById(R.id.row_title)).getText());
        assertEquals(R.drawable.no_image, resId(first.findViewById(R.id.row_image)));
        assertEquals(R.drawable.ic_star, resId(first.findViewById(R.id.row_star5)));
        assertEquals(R.drawable.ic_cost, resId(first.findViewById(R.id.row_cost4)));
        // Position 1 of this spinner opens the new-list dialog (see addsToAnExistingOrNewList),
        // and grocery lists start at position 2.
        assertEquals("Weekly", ((Spinner) first.findViewById(R.id.row_add_to_list_spinner)).getItemAtPosition(2));
        // Scrolling to the last row of the first page loads the next page, which brings the count
        // to 22.
        list().scrollToPosition(19);
        idle();
        assertEquals(22, count());
        list().scrollToPosition(21);
        idle();
        assertFalse(shown(R.id.noRecipesFoundText));
        search("soup 7");
        // The default search needs every word: "soup" is in all 22 names but "7" only in Soup 7
        // and Soup 17, listed newest first.
        assertEquals("Soup 17,Soup 7", titles());
        // Only two rows are laid out, so the rows from the earlier result were replaced, not kept.
        assertEquals(2, list().getChildCount());
        search("zzz");
        assertEquals(0, count());
        assertTrue(shown(R.id.noRecipesFoundText));
        // The text is cleared so that only the cost box filters.
        type(R.id.searchField, "");
        click(R.id.advancedButton);
        assertTrue(shown(R.id.advancedSearch));
        click(R.id.cost4Checkbox);
        click(R.id.advancedDoneButton);
        assertFalse(shown(R.id.advancedSearch));
        // Cost 4 holds the recipes with i % 4 == 3, newest first.
        assertEquals("Soup 19,Soup 15,Soup 11,Soup 7,Soup 3", titles());
        row(0).performClick();
        idle();
        assertEquals("Soup 19", text(R.id.recipeHeader));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(6, ((ListView) view(R.id.searchTagsListView)).getAdapter().getCount());
    }

    @Test
    public void eachAdvancedControlFilters() throws Exception {
        String t = token(STEPH), e = token(EVAN);
        // Three recipes: Apple pie costs 1, has tag 4 and is rated 5; Pie with apple costs 3, has
        // tags 4 and 6 and is unrated; Green salad costs 2, has tag 5 and is rated 2.
        rate(e, recipe(t, "Apple pie", 1, tags(4)), 5);
        recipe(t, "Pie with apple", 3, tags(4, 6));
        rate(e, recipe(t, "Green salad", 2, tags(5)), 2);
        // No `as` here, because recipes can be read without logging in.
        menu(R.id.nav_recipes);
        assertEquals("Green salad,Pie with apple,Apple pie", titles());
        search("apple pie");
        // Both pies contain the words "apple" and "pie", in either order.
        assertEquals("Pie with apple,Apple pie", titles());
        click(R.id.advancedButton);
        click(R.id.searchExactRadio);
        click(R.id.advancedDoneButton);
        // In exact mode the whole phrase must appear, and only "Apple pie" has it.
        assertEquals("Apple pie", titles());
        // Exact mode stays on, but an empty search text matches every recipe.
        type(R.id.searchField, "");
        click(R.id.cost2Checkbox);
        click(R.id.cost3Checkbox);
        click(R.id.advancedDoneButton);
        assertEquals("Green salad,Pie with apple", titles());
        // Unticking both costs again, so the sort checks below see all three recipes.
        click(R.id.cost2Checkbox);
        click(R.id.cost3Checkbox);
        ((Spinner) view(R.id.sortSpinner)).setSelection(1);
        // Sort position 1 gives lowest cost first: 1, 2, 3.
        click(R.id.advancedDoneButton);
        assertEquals("Apple pie,Green salad,Pie with apple", titles());
        ((Spinner) view(R.id.sortSpinner)).setSelection(2);
        // Sort position 2 gives highest cost first.
        click(R.id.advancedDoneButton);
        assertEquals("Pie with apple,Green salad,Apple pie", titles());
        // Row 3 of the tag list keeps the two recipes that share tag 4; the cost-high order stays
        // selected.
        tag(3);
        click(R.id.advancedDoneButton);
        assertEquals("Pie with apple,Apple pie", titles());
        // Ticking a second tag requires both tags, and only Pie with apple carries 4 and 6.
        tag(5);
        click(R.id.advancedDoneButton);
        assertEquals("Pie with apple", titles());
        // Unticks row 5 again, leaving tag 4; a minimum of 4 stars then drops the unrated pie,
        // whose average is 0.
        tag(5);
        click(R.id.stars4Radio);
        click(R.id.advancedDoneButton);
        assertEquals("Apple pie", titles());
    }

    @Test
    public void recipeShowsItsFields() throws Exception {
        String t = token(STEPH);
        // The extra JSON starts with a comma because `recipe` appends it after relative_cost;
        // Evan's single rating makes the average 4.
        rate(token(EVAN), recipe(t, "Cake", 3, ",\"preheat_temperature\":350,\"ingredients\":[{\"amount\":\"2\",\"ingredient\":\"eggs\"},"
                + "{\"amount\":\"1 cup\",\"ingredient\":\"flour\"}],\"tags\":[{\"tag_id\":4},{\"tag_id\":6}]"), 4);
        // Encodes a real 4x4 JPEG and sends it as a base64 data URL, so the recipe gets a picture
        // that can be loaded.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        recipe(t, "Toast", 1, ",\"picture\":\"data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"");
        open("Cake");
        assertEquals("Cake", text(R.id.recipeHeader));
        assertEquals("350 °", text(R.id.preheatTemperature));
        // The recipe was just made, so its author line holds the creator's name and today's date.
        assertEquals("Stephanie " + new SimpleDateFormat("d MMM yyyy", Locale.US).format(new Date()), text(R.id.recipeAuthor));
        assertEquals(R.drawable.no_image, resId(view(R.id.recipeImage)));
        ListView ingredients = view(R.id.ingredientsList);
        // Each ingredient line joins its amount and name with a space.
        assertEquals("2 eggs", ingredients.getAdapter().getItem(0));
        assertEquals("1 cup flour", ingredients.getAdapter().getItem(1));
        // The directions were sent as two `<p>` paragraphs, which show separated by a blank line;
        // `trim` drops whitespace at the ends.
        assertEquals("Mix\n\nBake", text(R.id.recipeDirections).trim());
        assertEquals("Dessert, Quick", text(R.id.tags));
        // The stars and cost icons are told apart by their colour filter: at rating 4, stars 1 to
        // 4 match and star 5 differs; at cost 3, icons 1 to 3 match and icon 4 differs.
        assertEquals(filter(R.id.recipeStar1), filter(R.id.recipeStar4));
        assertNotEquals(filter(R.id.recipeStar1), filter(R.id.recipeStar5));
        assertEquals(filter(R.id.recipeCost1), filter(R.id.recipeCost3));
        assertNotEquals(filter(R.id.recipeCost1), filter(R.id.recipeCost4));
        open("Toast");
        // Toast was sent without a preheat temperature, so that line is hidden.
        assertFalse(shown(R.id.preheatTemperature));
        // Polls up to 50 times, moving the main looper's clock and sleeping briefly, until the
        // picture shows or about 5 s of fake time have passed.
        for (int i = 0; i < 50 && !picture(view(R.id.recipeImage)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso's batching waits on the clock
            Thread.sleep(10);
        }
        assertTrue(picture(view(R.id.recipeImage)));
    }

    @Test
    public void ratesOncePerPhoneAndRedrawsTheAverage() throws Exception {
        int id = recipe(token(STEPH), "Cake", 2, "");
        rate(token(EVAN), id, 5);
        as(STEPH);
        open("Cake");
        // Evan's 5 alone makes the average 5, so the fifth star is full.
        assertEquals(R.drawable.ic_star, resId(view(R.id.recipeStar5)));
        click(R.id.recipeStar4);
        // Stephanie's 4 with Evan's 5 gives (5 + 4) / 2 = 4.5, so the fifth star is half filled.
        assertEquals(4.5, recipeJson(id).get("rating").getAsDouble(), 0);
        assertEquals(R.drawable.ic_star_half, resId(view(R.id.recipeStar5)));
        // A second rating from the same phone is not sent: the backend keeps one rating per user,
        // so sending 1 would replace her 4 and drop the average to 3.
        click(R.id.recipeStar1);
        assertEquals(4.5, recipeJson(id).get("rating").getAsDouble(), 0);
    }

    @Test
    public void addsToAnExistingOrNewList() throws Exception {
        String t = token(STEPH);
        api("POST", "/grocery-list", "{\"name\":\"Weekly\"}", t);
        recipe(t, "Cake", 2, "");
        as(STEPH);
        open("Cake");
        // Two fixed entries plus the one list "Weekly".
        assertEquals(3, ((Spinner) view(R.id.addRecipeSpinner)).getCount());
        pick(2);
        assertEquals("Added to Weekly", ShadowToast.getTextOfLatestToast());
        // The recipe has the one default ingredient "2 eggs", so the list gets one item.
        assertEquals(1, lists(t).get(0).getAsJsonObject().get("item_count").getAsInt());
        // Position 1 opens a dialog asking for a new list name.
        pick(1);
        newListNamed("Party");
        assertEquals("Added to Party", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lists(t).get(1).getAsJsonObject().get("item_count").getAsInt());
        pick(1);
        // A blank name creates no list and shows no toast, so only the two "Added to" toasts
        // exist.
        newListNamed(" ");
        assertEquals(2, lists(t).size());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void editAndDeleteOnlyForOwnerAdminAndSharedUser() throws Exception {
        recipe(token(STEPH), "Steph cake", 2, "");
        recipe(token(EVAN), "Evan pie", 2, "");
        recipe(token(ADMIN), "Admin tart", 2, "");
        // Logged out, the recipe offers no edit, no delete and no add-to-list spinner.
        open("Steph cake");
        assertFalse(shown(R.id.editButton) || shown(R.id.deleteButton) || shown(R.id.addRecipeSpinner));
        as(EVAN);
        // Evan may change Stephanie's recipe because she shares her recipes with him.
        open("Steph cake");
        assertTrue(shown(R.id.editButton) && shown(R.id.deleteButton));
        open("Admin tart");
        // Sharing goes one way only, from owner to user, so Evan cannot change the admin's recipe
        // and Stephanie cannot change Evan's.
        assertFalse(shown(R.id.editButton) || shown(R.id.deleteButton));
        as(STEPH);
        open("Evan pie");
        assertFalse(shown(R.id.editButton) || shown(R.id.deleteButton));
        open("Steph cake");
        assertTrue(shown(R.id.editButton) && shown(R.id.deleteButton));
        as(ADMIN);
        // An admin may change any recipe, and the edit button opens the recipe form.
        open("Evan pie");
        assertTrue(shown(R.id.editButton) && shown(R.id.deleteButton));
        click(R.id.editButton);
        assertTrue(screen() instanceof RecipeForm);
    }

    @Test
    public void deleteAsksDeletesAndReturnsToRecipes() throws Exception {
        String t = token(STEPH);
        int id = recipe(t, "Cake", 2, "");
        recipe(t, "Pie", 2, "");
        as(STEPH);
        open("Cake");
        click(R.id.deleteButton);
        // Delete first asks for confirmation, naming the recipe in the dialog title.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete recipe Cake?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Deleted Cake", ShadowToast.getTextOfLatestToast());
        // After deleting, the app goes back to the list, which reloads without Cake.
        assertTrue(screen() instanceof Recipes);
        assertEquals("Pie", titles());
        // The backend no longer knows the id.
        assertFalse(api("GET", "/recipe?id=" + id, null, null).get("success").getAsBoolean());
        // Back then reaches Home, so the deleted recipe's screen is not on the back stack.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(screen() instanceof Home);
    }

    /** A refused rating (logged out) is not remembered, so it can be sent later; an add to a list or a delete
     *  the backend refuses toasts the failure and stays. */
    @Test
    public void refusedCallsChangeNothing() throws Exception {
        String t = token(STEPH);
        api("POST", "/grocery-list", "{\"name\":\"Weekly\"}", t);
        int id = recipe(t, "Cake", 2, "");
        open("Cake");
        // Logged out, the rating is refused, so no rater is counted.
        click(R.id.recipeStar3);
        assertEquals(0, recipeJson(id).get("count_raters").getAsInt());
        as(STEPH);
        open("Cake");
        // After login the same tap is sent and counted, which shows the refused rating was not
        // recorded as done.
        click(R.id.recipeStar3);
        assertEquals(1, recipeJson(id).get("count_raters").getAsInt());
        // Deletes the only list behind the app's back; the spinner still offers it, but adding to
        // it fails.
        api("DELETE", "/grocery-list", "{\"id\":1}", t);
        pick(2);
        assertEquals("Could not add the recipe to Weekly", ShadowToast.getTextOfLatestToast());
        // The recipe is deleted through the API first, so the app's own delete fails and it stays
        // on the recipe screen.
        api("DELETE", "/recipe", "{\"recipe_id\":" + id + "}", t);
        click(R.id.deleteButton);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Could not delete Cake", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Recipe);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static String token(String name) throws Exception {
        return token(name + "@example.com", name + "-pass");
    }

    /** Logs out whoever is logged in (the drawer's auth item), then logs in as name. */
    private void as(String name) {
        // The drawer's auth item serves for both login and logout, so a logged-in user is logged
        // out here before the next login.
        if (user != null) menu(R.id.nav_auth);
        user = name;
        login(name + "@example.com", name + "-pass");
    }

    private static String tags(int... ids) {
        StringBuilder tags = new StringBuilder(",\"tags\":[");
        // The prefix ,"tags":[ is 9 characters, so a longer builder already holds an entry and
        // needs a comma; tags(4, 6) gives ,"tags":[{"tag_id":4},{"tag_id":6}].
        for (int id : ids) tags.append(tags.length() > 9 ? "," : "").append("{\"tag_id\":").append(id).append('}');
        return tags.append(']').toString();
    }

    private void tag(int index) {
        // `index` is a row of the tag list, not a tag id; a fresh row from the adapter is clicked,
        // and a second call on the same row unticks it.
        ListView tags = view(R.id.searchTagsListView);
        ((CheckBox) tags.getAdapter().getView(index, null, tags).findViewById(R.id.selectableLabel)).performClick();
    }

    /** Makes a recipe (ingredient "2 eggs" unless more gives others) and returns its id. */
    private static int recipe(String token, String name, int cost, String more) throws Exception {
        // `more` is pasted in just before the closing brace, so it must be empty or start with a
        // comma.
        String body = "{\"name\":\"" + name + "\",\"directions\":\"<p>Mix</p><p>Bake</p>\",\"relative_cost\":" + cost
                + (more.contains("ingredients") ? "" : ",\"ingredients\":[{\"amount\":\"2\",\"ingredient\":\"eggs\"}]") + more + "}";
        return api("POST", "/recipe", body, token).getAsJsonObject("data").getAsJsonObject("recipe").get("recipe_id").getAsInt();
    }

    private static void rate(String token, int id, int rating) throws Exception {
        api("PUT", "/rating", "{\"recipe_id\":" + id + ",\"rating\":" + rating + "}", token);
    }

    private static JsonObject recipeJson(int id) throws Exception {
        // Sends no token, since reading a recipe needs none.
        return api("GET", "/recipe?id=" + id, null, null).getAsJsonObject("data").getAsJsonObject("recipe");
    }

    private static com.google.gson.JsonArray lists(String token) throws Exception {
        return api("GET", "/grocery-lists", null, token).getAsJsonObject("data").getAsJsonArray("groceryLists");
    }

    private RecyclerView list() {
        return view(R.id.recipeList);
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    /** The row at position, as the list binds it. */
    @SuppressWarnings("unchecked")
    private View row(int position) {
        // Makes and binds a fresh holder for `position`, so rows beyond those laid out can be read
        // and clicked.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String titles() {
        StringBuilder names = new StringBuilder();
        // Covers every item the adapter holds, joined with commas.
        for (int i = 0; i < count(); i++)
            names.append(i > 0 ? "," : "").append(((TextView) row(i).findViewById(R.id.row_title)).getText());
        return names.toString();
    }

    private void search(String text) {
        type(R.id.searchField, text);
        click(R.id.searchButton);
    }

    private void open(String name) {
        // Opens the first search result, so `name` must match the wanted recipe first in
        // newest-first order.
        menu(R.id.nav_recipes);
        search(name);
        row(0).performClick();
        idle();
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private Object filter(int id) {
        // Stars and cost icons show their state only through the tint, so tests compare these
        // filters.
        return ((ImageView) view(id)).getColorFilter();
    }

    /** Picks a row of the recipe's add-to-list spinner (once: Robolectric's setSelection fires twice). */
    private void pick(int position) {
        Spinner spinner = view(R.id.addRecipeSpinner);
        // Calls the listener once, with the position as the id, instead of using `setSelection`.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        idle();
    }

    private void newListNamed(String name) {
        // Types the name into the latest dialog's text field and confirms, which is how position 1
        // of the spinner names a new list.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
