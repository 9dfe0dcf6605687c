/*
 * Exercises the recipe form in both modes and the Recipe screen it opens after a save. Adding
 * starts from the drawer with an empty form. Editing starts from a recipe created through the
 * backend, opened from the Recipes list and its Edit button. The tests fill the ingredient rows,
 * tick tags in the spinner's dialog, choose a cost and write directions in the rich editor, then
 * check the saved recipe as displayed. Other tests cover the toolbar's editor commands and state
 * tints, a photo taken through the permission request and chooser, leaving with unsaved changes,
 * and saves the backend refuses.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The recipe form: add, edit, directions toolbar, photo, leaving with unsaved changes. */
public class RecipeFormTest extends AppTest {
    /**
     * Used both for the UI login and for the direct token that backend calls need.
     */
    static final String STEPH = "stephanie@example.com", PASS = "stephanie-pass";

    /** The form's ingredient rows (the list laid out first, as the screen would). */
    List<View> ingredientRows() {
        ListView lv = view(R.id.ingredients_list);
        // Height is measured UNSPECIFIED, so the list sizes itself to all its rows before being
        // laid out 5000 tall.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lv.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) rows.add(lv.getChildAt(i));
        return rows;
    }

    void fillRow(int i, String amount, String name) {
        // Rows are laid out again on each call, so i counts rows as they are after any earlier
        // adds or removals.
        View row = ingredientRows().get(i);
        ((EditText) row.findViewById(R.id.ingredient_quantity)).setText(amount);
        ((EditText) row.findViewById(R.id.ingredient_name)).setText(name);
    }

    /** Ticks the given entries of the tag spinner's dialog and closes it with Ok. */
    void pickTags(int... items) {
        click(R.id.tags);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking position i toggles that entry's tick. With no view, the position is passed as
        // the id too.
        for (int i : items) d.getListView().performItemClick(null, i, i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    String tagSummary() { return ((MultiSpinner) view(R.id.tags)).getSelectedItem().toString(); }

    /** The recipe screen's ingredient lines. */
    List<String> shownIngredients() {
        // Reads the adapter's items rather than row views, so no layout pass is needed.
        AdapterView<?> lv = view(R.id.ingredientsList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(lv.getAdapter().getItem(i).toString());
        return out;
    }

    static PorterDuffColorFilter tint(int color) {
        // The filter the assertions expect on a toolbar icon: the given colour resource applied
        // with SRC_ATOP.
        return new PorterDuffColorFilter(RuntimeEnvironment.getApplication().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    void openAddForm() {
        login(STEPH, PASS);
        menu(R.id.nav_add_recipe);
        // Adding a recipe needs a logged-in user, so the form is opened after the login.
        assertTrue(screen() instanceof RecipeForm);
    }

    @Test
    public void addRecipe() {
        openAddForm();
        assertEquals("Add recipe", text(R.id.title));
        // A new form starts with one empty ingredient row; two adds make three.
        assertEquals(1, ingredientRows().size());
        click(R.id.ingredients_add_button);
        click(R.id.ingredients_add_button);
        fillRow(0, "2 cups", "flour");
        fillRow(1, "1", "egg");
        fillRow(2, "1 tsp", "salt");
        // Removing row 1 drops egg, so flour and salt remain, in order.
        ingredientRows().get(1).findViewById(R.id.ingredient_remove).performClick();
        idle();
        assertEquals(2, ingredientRows().size());
        // Ticking entries 0 and 4 is expected to produce "Breakfast, Vegetarian".
        pickTags(0, 4);
        assertEquals("Breakfast, Vegetarian", tagSummary());
        click(R.id.cost_3);
        type(R.id.preheat_temperature, "350");
        ((RichEditor) view(R.id.directions)).setHtml("<b>Stir</b> well");

        // Without a name the save stops at the field error and the form stays open.
        click(R.id.save_form);
        assertEquals("This field is required", ((EditText) view(R.id.name)).getError().toString());
        assertTrue(screen() instanceof RecipeForm);

        type(R.id.name, "Pancakes");
        click(R.id.save_form);
        assertTrue(screen() instanceof Recipe);
        assertEquals("Pancakes", text(R.id.recipeHeader));
        assertEquals(List.of("2 cups flour", "1 tsp salt"), shownIngredients());
        assertEquals("Breakfast, Vegetarian", text(R.id.tags));
        // The temperature is shown with a trailing " °".
        assertEquals("350 °", text(R.id.preheatTemperature));
        // The recipe screen shows the directions as plain text, without the HTML tags.
        assertEquals("Stir well", text(R.id.recipeDirections).trim());
        // With cost 3 chosen, icon 3 shares icon 1's filter and icon 4 has another, so the first
        // three icons are lit.
        ImageView c3 = view(R.id.recipeCost3), c4 = view(R.id.recipeCost4);
        assertEquals(((ImageView) view(R.id.recipeCost1)).getColorFilter(), c3.getColorFilter());
        assertNotEquals(c3.getColorFilter(), c4.getColorFilter());
    }

    /** A recipe of Stephanie's, made through the backend. */
    int makeRecipe(String name) throws Exception {
        // Tags 2 and 3 appear as "Dinner, Lunch" in the form's summary but as "Lunch, Dinner" on
        // the recipe screen.
        String body = "{\"name\":\"" + name + "\",\"directions\":\"<i>Simmer</i>\",\"preheat_temperature\":200,\"relative_cost\":2,"
                + "\"ingredients\":[{\"amount\":\"1 l\",\"ingredient\":\"stock\"},{\"amount\":\"2\",\"ingredient\":\"leeks\"}],"
                + "\"tags\":[{\"tag_id\":2},{\"tag_id\":3}]}";
        return api("POST", "/recipe", body, token(STEPH, PASS)).getAsJsonObject("data").getAsJsonObject("recipe").get("recipe_id").getAsInt();
    }

    /** Opens the recipe from the Recipes screen's list and presses its Edit button. */
    void openEditForm() {
        login(STEPH, PASS);
        menu(R.id.nav_recipes);
        RecyclerView list = view(R.id.recipeList);
        // The RecyclerView is laid out so it has children. Its first child is taken as the recipe
        // to edit, so only one recipe may exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        list.getChildAt(0).performClick();
        idle();
        click(R.id.editButton);
        assertTrue(screen() instanceof RecipeForm);
    }

    @Test
    public void editRecipe() throws Exception {
        int id = makeRecipe("Soup");
        openEditForm();
        // The edit title puts the recipe's name after "Edit".
        assertEquals("Edit Soup", text(R.id.title));
        assertEquals("Soup", text(R.id.name));
        assertEquals(2, ingredientRows().size());
        assertEquals("Dinner, Lunch", tagSummary());
        assertTrue(((RadioButton) view(R.id.cost_2)).isChecked());
        assertEquals("200", text(R.id.preheat_temperature));
        assertEquals("<i>Simmer</i>", ((RichEditor) view(R.id.directions)).getHtml());

        type(R.id.name, "Leek soup");
        // Removing row 0 drops stock, so leeks become row 0 and the added row is row 1.
        ingredientRows().get(0).findViewById(R.id.ingredient_remove).performClick();
        idle();
        click(R.id.ingredients_add_button);
        fillRow(1, "1 pinch", "salt");
        click(R.id.save_form);
        // The update keeps the recipe's id, and the backend still counts one recipe, so no copy is
        // created.
        assertEquals(id, (int) ((Recipe) screen()).recipeId);
        assertEquals("Leek soup", text(R.id.recipeHeader));
        assertEquals(List.of("2 leeks", "1 pinch salt"), shownIngredients());
        assertEquals("Lunch, Dinner", text(R.id.tags));
        assertEquals(1, api("GET", "/recipes", null, token(STEPH, PASS)).getAsJsonObject("data").getAsJsonObject("recipes").get("count").getAsInt());
    }

    @Test
    public void directionsToolbar() {
        openAddForm();
        RichEditor editor = view(R.id.directions);
        // The editor's page-finished callback is called by hand, so it is treated as loaded before
        // any button is pressed.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        int[] buttons = {R.id.editor_text_bold, R.id.editor_text_italic, R.id.editor_text_strikethrough, R.id.editor_text_underline,
                R.id.editor_text_h1, R.id.editor_text_h2, R.id.editor_text_h3, R.id.editor_text_h4,
                R.id.editor_text_indent, R.id.editor_text_outdent, R.id.editor_text_bullets, R.id.editor_text_numbers};
        String[] commands = {"setBold()", "setItalic()", "setStrikeThrough()", "setUnderline()", "setHeading('1')", "setHeading('2')",
                "setHeading('3')", "setHeading('4')", "setIndent()", "setOutdent()", "setBullets()", "setNumbers()"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Each button runs its editor command as javascript:RE.<command>;, checked through the
            // last script the WebView evaluated.
            assertEquals("javascript:RE." + commands[i] + ";", shadowOf(editor).getLastEvaluatedJavascript());
        }
        // Reports the cursor state as the editor page would, through a re-state URL. Bold and H2
        // take the active tint; the others, such as italic, stay light gray.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-state://BOLD,H2");
        assertEquals(tint(R.color.editorActive), ((ImageView) view(R.id.editor_text_bold)).getColorFilter());
        assertEquals(tint(R.color.editorActive), ((ImageView) view(R.id.editor_text_h2)).getColorFilter());
        assertEquals(tint(R.color.lightgray), ((ImageView) view(R.id.editor_text_italic)).getColorFilter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photo() throws Exception {
        openAddForm();
        RecipeForm form = screen();
        click(R.id.photo_upload_button);
        // Without the permissions, the first press only requests them.
        assertArrayEquals(form.picker.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(activity.getApplication()).grantPermissions(form.picker.permissions);
        click(R.id.photo_upload_button);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // With the permissions granted, the press opens a chooser wrapping a gallery pick, with a
        // camera capture offered as the first extra intent.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture to the file it was given
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFF0000);
        // The JPEG is written to the URI the capture intent gave as its output.
        try (OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the form must use the file it handed the camera.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
        assertTrue(picture(view(R.id.photo)));
        type(R.id.name, "Photo recipe");
        click(R.id.save_form);
        Recipe recipe = screen();
        // The saved recipe's image path starts with /images/.
        assertTrue(recipe.recipe.image.startsWith("/images/"));
        ImageView shown = view(R.id.recipeImage);
        // Picasso loads it from the stand-in on its own threads and hands it over after a delay
        for (int i = 0; i < 100 && !picture(shown); i++) {
            // Up to 100 rounds of a 50 ms sleep plus 100 ms of looper time wait for the recipe
            // screen's image to become a decoded picture.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(picture(shown));
    }

    @Test
    public void backAsksToDiscard() {
        openAddForm();
        // Back on the form asks before leaving; the negative button closes the dialog and stays on
        // the form.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Discard your changes?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertTrue(screen() instanceof RecipeForm);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // Confirming discards and goes Home.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof Home);
        assertEquals(R.id.homeFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    /** The name check only catches an empty name: one of blanks goes to the backend, which refuses it; so is
     *  an update of a recipe deleted meanwhile. Both keep the form open with a message. */
    @Test
    public void refusedSaves() throws Exception {
        int id = makeRecipe("Stew");
        openEditForm();
        // The recipe is deleted behind the form's back, so the update that follows fails.
        api("DELETE", "/recipe", "{\"recipe_id\":" + id + "}", token(STEPH, PASS));
        click(R.id.save_form);
        assertEquals("Unable to update recipe", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof RecipeForm);

        // The drawer's add item opens an empty add form; the blank name passes the local check and
        // is refused by the backend.
        menu(R.id.nav_add_recipe);
        type(R.id.name, "   ");
        click(R.id.save_form);
        assertEquals("Unable to save recipe", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof RecipeForm);
    }
}
