/*
 * Drives a recipe form that either starts empty or shows a loaded RecipeData for editing, and
 * hands each user action to a RecipeFormActions instance that holds this fragment. onCreate reads
 * the recipeId argument, stores the context, registers the photo-picker result launcher and adds a
 * back-press callback. onCreateView runs a blocking coroutine when an id is present, then inflates
 * the layout. onViewCreated binds every view, styles the rich-text editor and its toolbar, and
 * fills the fields for an existing recipe or seeds one blank ingredient for a new one. It then
 * loads the photo and builds the tag spinner from tagItems. The two ingredient helpers do not edit
 * rows in place: they copy the current rows into a fresh list, change that list and install a new
 * IngredientsAdapter.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import editor.DecorationListener;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import ui.FilePickerManager;
import ui.FunctionReferenceAdapter;
import ui.IngredientRow;
import ui.IngredientsAdapter;
import ui.NavIdHolder;
import ui.RecipeFormActions;
import ui.RecipeFormCoroutine;
import ui.RecipeViewCoroutine;
import ui.UnsavedChangesCallback;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import model.IngredientItem;
import model.HttpClientHolder;
import model.RecipeData;
import model.TagItem;

import okhttp3.OkHttpClient;

/**
 * Fragment used both for a new recipe (recipe null) and for editing one (recipe set). The view
 * fields stay null until onViewCreated binds them, and each read checks for null and raises an
 * uninitialized-property error. So helpers such as removeIngredient and addBlankIngredient must
 * only run after onViewCreated.
 */
public class RecipeForm extends Fragment {
    /**
     * Zero is also what Bundle.getInt returns in onCreate when the arguments have no recipeId key.
     */
    public static final int NO_RECIPE_ID = 0;
    /**
     * Stays null only when the fragment has no arguments bundle. onCreateView tests it for null to
     * decide whether to run RecipeViewCoroutine, so a present bundle with the key missing still
     * gives a non-null 0.
     */
    public Integer recipeId;
    /**
     * This class only reads this field. A non-null value switches onViewCreated into edit mode,
     * and a null value into new-recipe mode.
     */
    public RecipeData recipe;
    public TextView title;
    public EditText name;
    public ImageView ingredientsAddButton;
    public ListView ingredientsList;
    /**
     * Replaced with a new adapter on every add or remove, so never keep a reference to an earlier
     * instance: it will no longer match what the list view shows.
     */
    public IngredientsAdapter ingredientsListAdapter;
    public EditText preheatTemperature;
    public ImageView photo;
    public Button photoUploadButton;
    public RadioButton cost1;
    public RadioButton cost2;
    public RadioButton cost3;
    public RadioButton cost4;
    public MultiSpinner tags;
    public RichEditor directions;
    public Button saveButton;
    public ImageView boldButton;
    public ImageView italicButton;
    public ImageView strikethroughButton;
    public ImageView underlineButton;
    public ImageView h1Button;
    public ImageView h2Button;
    public ImageView h3Button;
    public ImageView h4Button;
    public ImageView indentButton;
    public ImageView outdentButton;
    public ImageView bulletsButton;
    public ImageView numbersButton;
    /**
     * Created in onCreate. RecipeFormActions reaches it through getFilePickerManager, and its
     * activityResultLauncher is set there before any pick can start.
     */
    public FilePickerManager picker;
    public String photoBase64;
    /**
     * Source of the tag spinner's choices. onViewCreated copies each name in list order, so the
     * index of a name here matches its index in the spinner's selected array.
     */
    public ArrayList<TagItem> tagItems = new ArrayList<>();
    public Context context;
    public ScrollView scrollView;

    /**
     * Static, so the fragment is passed in explicitly. Rows are rebuilt as IngredientItem values
     * from the adapter's current id, name and quantity, the row at index i is dropped, and a new
     * adapter replaces the old one. For example, rows A, B, C with i = 1 leave A and C. An index
     * outside 0 to count-1 makes ArrayList.remove throw IndexOutOfBoundsException before the
     * adapter is swapped.
     */
    public static final void removeIngredient(RecipeForm recipeForm, int i) {
        ArrayList arrayList = new ArrayList();
        IngredientsAdapter ingredientsAdapter = recipeForm.ingredientsListAdapter;
        if (ingredientsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsListAdapter");
            throw null;
        }
        // The count is read once, before the loop. The loop still re-reads the field on each pass,
        // with the same uninitialized check.
        int count = ingredientsAdapter.getCount();
        for (int i2 = 0; i2 < count; i2++) {
            IngredientsAdapter ingredientsAdapter2 = recipeForm.ingredientsListAdapter;
            if (ingredientsAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsListAdapter");
                throw null;
            }
            IngredientRow item = ingredientsAdapter2.getItem(i2);
            arrayList.add(new IngredientItem(item.id, item.name, item.quantity));
        }
        // Because i is a primitive int, this is remove-by-index, not remove-by-object.
        arrayList.remove(i);
        Context context = recipeForm.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The new adapter gets a fresh callback object bound to this fragment, just as the other
        // adapter-building sites do.
        IngredientsAdapter ingredientsAdapter3 = new IngredientsAdapter(context, arrayList, new FunctionReferenceAdapter(12, recipeForm));
        recipeForm.ingredientsListAdapter = ingredientsAdapter3;
        ListView listView = recipeForm.ingredientsList;
        if (listView != null) {
            listView.setAdapter(ingredientsAdapter3);
            // The height is recomputed only after the new adapter is set, so it is based on the
            // list that now has one row fewer.
            NavIdHolder.setListViewHeight(recipeForm.ingredientsList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
            throw null;
        }
    }

    /**
     * Runs after onCreate and onCreateView. It depends on context from onCreate, and on recipe and
     * tagItems being in their final state, because each is read here once and not watched for
     * later changes.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup throws if the id is missing from recipe_form, and the cast throws
        // ClassCastException if the view has another type. Every field below can therefore be
        // treated as non-null once this block finishes.
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.name = (EditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.ingredients_add_button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.ingredientsAddButton = (ImageView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ingredients_list);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.ingredientsList = (ListView) findViewById4;
        View findViewById5 = view.findViewById(R.id.preheat_temperature);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.preheatTemperature = (EditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.photo);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.photo = (ImageView) findViewById6;
        View findViewById7 = view.findViewById(R.id.photo_upload_button);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.photoUploadButton = (Button) findViewById7;
        View findViewById8 = view.findViewById(R.id.cost_1);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.cost1 = (RadioButton) findViewById8;
        View findViewById9 = view.findViewById(R.id.cost_2);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.cost2 = (RadioButton) findViewById9;
        View findViewById10 = view.findViewById(R.id.cost_3);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.cost3 = (RadioButton) findViewById10;
        View findViewById11 = view.findViewById(R.id.cost_4);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.cost4 = (RadioButton) findViewById11;
        View findViewById12 = view.findViewById(R.id.tags);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.tags = (MultiSpinner) findViewById12;
        View findViewById13 = view.findViewById(R.id.directions);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.directions = (RichEditor) findViewById13;
        View findViewById14 = view.findViewById(R.id.save_form);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.saveButton = (Button) findViewById14;
        View findViewById15 = view.findViewById(R.id.editor_text_bold);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.boldButton = (ImageView) findViewById15;
        View findViewById16 = view.findViewById(R.id.editor_text_italic);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        this.italicButton = (ImageView) findViewById16;
        View findViewById17 = view.findViewById(R.id.editor_text_strikethrough);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        this.strikethroughButton = (ImageView) findViewById17;
        View findViewById18 = view.findViewById(R.id.editor_text_underline);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        this.underlineButton = (ImageView) findViewById18;
        View findViewById19 = view.findViewById(R.id.editor_text_h1);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        this.h1Button = (ImageView) findViewById19;
        View findViewById20 = view.findViewById(R.id.editor_text_h2);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
        this.h2Button = (ImageView) findViewById20;
        View findViewById21 = view.findViewById(R.id.editor_text_h3);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
        this.h3Button = (ImageView) findViewById21;
        View findViewById22 = view.findViewById(R.id.editor_text_h4);
        Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(...)");
        this.h4Button = (ImageView) findViewById22;
        View findViewById23 = view.findViewById(R.id.editor_text_indent);
        Intrinsics.checkNotNullExpressionValue(findViewById23, "findViewById(...)");
        this.indentButton = (ImageView) findViewById23;
        View findViewById24 = view.findViewById(R.id.editor_text_outdent);
        Intrinsics.checkNotNullExpressionValue(findViewById24, "findViewById(...)");
        this.outdentButton = (ImageView) findViewById24;
        View findViewById25 = view.findViewById(R.id.editor_text_bullets);
        Intrinsics.checkNotNullExpressionValue(findViewById25, "findViewById(...)");
        this.bulletsButton = (ImageView) findViewById25;
        View findViewById26 = view.findViewById(R.id.editor_text_numbers);
        Intrinsics.checkNotNullExpressionValue(findViewById26, "findViewById(...)");
        this.numbersButton = (ImageView) findViewById26;
        View findViewById27 = view.findViewById(R.id.form_scroll_view);
        Intrinsics.checkNotNullExpressionValue(findViewById27, "findViewById(...)");
        this.scrollView = (ScrollView) findViewById27;
        RichEditor richEditor = this.directions;
        if (richEditor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        // The editor is set to black text, a height of 200, font size 18 and a white background
        // before any content is loaded into it.
        richEditor.setEditorFontColor(Color.BLACK);
        RichEditor richEditor2 = this.directions;
        if (richEditor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        richEditor2.setEditorHeight(200);
        RichEditor richEditor3 = this.directions;
        if (richEditor3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        richEditor3.setEditorFontSize(18);
        RichEditor richEditor4 = this.directions;
        if (richEditor4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The colour lookup reads context, which onCreate assigns. If it is still null here, this throws.
        richEditor4.setEditorBackgroundColor(context2.getColor(R.color.white));
        // All twelve formatting icons start out tinted lightgray. The add-ingredient icon gets
        // dark_gray instead, in setupIngredientsAddButton.
        ImageView imageView = this.boldButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boldButton");
            throw null;
        }
        Context context3 = this.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView.setColorFilter(context3.getColor(R.color.lightgray));
        ImageView imageView2 = this.italicButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("italicButton");
            throw null;
        }
        Context context4 = this.context;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView2.setColorFilter(context4.getColor(R.color.lightgray));
        ImageView imageView3 = this.strikethroughButton;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strikethroughButton");
            throw null;
        }
        Context context5 = this.context;
        if (context5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView3.setColorFilter(context5.getColor(R.color.lightgray));
        ImageView imageView4 = this.underlineButton;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineButton");
            throw null;
        }
        Context context6 = this.context;
        if (context6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView4.setColorFilter(context6.getColor(R.color.lightgray));
        ImageView imageView5 = this.h1Button;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h1Button");
            throw null;
        }
        Context context7 = this.context;
        if (context7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView5.setColorFilter(context7.getColor(R.color.lightgray));
        ImageView imageView6 = this.h2Button;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h2Button");
            throw null;
        }
        Context context8 = this.context;
        if (context8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView6.setColorFilter(context8.getColor(R.color.lightgray));
        ImageView imageView7 = this.h3Button;
        if (imageView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h3Button");
            throw null;
        }
        Context context9 = this.context;
        if (context9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView7.setColorFilter(context9.getColor(R.color.lightgray));
        ImageView imageView8 = this.h4Button;
        if (imageView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h4Button");
            throw null;
        }
        Context context10 = this.context;
        if (context10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView8.setColorFilter(context10.getColor(R.color.lightgray));
        ImageView imageView9 = this.indentButton;
        if (imageView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indentButon");
            throw null;
        }
        Context context11 = this.context;
        if (context11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView9.setColorFilter(context11.getColor(R.color.lightgray));
        ImageView imageView10 = this.outdentButton;
        if (imageView10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outdentButton");
            throw null;
        }
        Context context12 = this.context;
        if (context12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView10.setColorFilter(context12.getColor(R.color.lightgray));
        ImageView imageView11 = this.bulletsButton;
        if (imageView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bulletsButton");
            throw null;
        }
        Context context13 = this.context;
        if (context13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView11.setColorFilter(context13.getColor(R.color.lightgray));
        ImageView imageView12 = this.numbersButton;
        if (imageView12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numbersButton");
            throw null;
        }
        Context context14 = this.context;
        if (context14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView12.setColorFilter(context14.getColor(R.color.lightgray));
        View view2 = this.boldButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boldButton");
            throw null;
        }
        // Every toolbar button gets its own RecipeFormActions that carries this fragment and a
        // constant naming the formatting action to run on click.
        view2.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_BOLD));
        View view3 = this.italicButton;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("italicButton");
            throw null;
        }
        view3.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_ITALIC));
        View view4 = this.strikethroughButton;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strikethroughButton");
            throw null;
        }
        view4.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_STRIKETHROUGH));
        View view5 = this.underlineButton;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("underlineButton");
            throw null;
        }
        view5.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_UNDERLINE));
        View view6 = this.h1Button;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h1Button");
            throw null;
        }
        view6.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_HEADER_1));
        View view7 = this.h2Button;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h2Button");
            throw null;
        }
        view7.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_HEADER_2));
        View view8 = this.h3Button;
        if (view8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h3Button");
            throw null;
        }
        view8.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_HEADER_3));
        View view9 = this.h4Button;
        if (view9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("h4Button");
            throw null;
        }
        view9.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_HEADER_4));
        View view10 = this.indentButton;
        if (view10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indentButon");
            throw null;
        }
        view10.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_INDENT));
        View view11 = this.outdentButton;
        if (view11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outdentButton");
            throw null;
        }
        view11.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_OUTDENT));
        View view12 = this.bulletsButton;
        if (view12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bulletsButton");
            throw null;
        }
        view12.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_BULLET_LIST));
        View view13 = this.numbersButton;
        if (view13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numbersButton");
            throw null;
        }
        view13.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.DIRECTION_NUMBERED_LIST));
        RichEditor richEditor5 = this.directions;
        if (richEditor5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("directions");
            throw null;
        }
        // The listener receives this fragment, so it can reach the toolbar button fields bound
        // above.
        richEditor5.setOnDecorationChangeListener(new DecorationListener(this));
        // Edit mode. Each field read from recipe passes a non-null check again, but recipe is not
        // reassigned between these reads in this method.
        if (this.recipe != null) {
            TextView textView = this.title;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("title");
                throw null;
            }
            StringBuilder titleText = new StringBuilder();
            Context context15 = this.context;
            if (context15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // The title joins the edit string, one space and the recipe name; a recipe named Chili
            // shows the edit string followed by " Chili".
            titleText.append(context15.getString(R.string.edit));
            titleText.append(' ');
            RecipeData recipeData = this.recipe;
            Intrinsics.checkNotNull(recipeData);
            titleText.append(recipeData.name);
            textView.setText(titleText.toString());
            EditText editText = this.name;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("name");
                throw null;
            }
            Editable.Factory instance = Editable.Factory.getInstance();
            RecipeData recipeData2 = this.recipe;
            Intrinsics.checkNotNull(recipeData2);
            editText.setText(instance.newEditable(recipeData2.name));
            // Called in both branches, so the add button works whether the form starts full or
            // empty.
            setupIngredientsAddButton();
            Context context16 = this.context;
            if (context16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            RecipeData recipeData3 = this.recipe;
            Intrinsics.checkNotNull(recipeData3);
            // The adapter is built straight from the recipe's ingredient list, with no blank row
            // appended, unlike new-recipe mode.
            IngredientsAdapter ingredientsAdapter = new IngredientsAdapter(context16, recipeData3.ingredients, new FunctionReferenceAdapter(9, this));
            this.ingredientsListAdapter = ingredientsAdapter;
            ListView listView = this.ingredientsList;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
                throw null;
            }
            listView.setAdapter(ingredientsAdapter);
            NavIdHolder.setListViewHeight(this.ingredientsList);
            EditText editText2 = this.preheatTemperature;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preheatTemperature");
                throw null;
            }
            Editable.Factory instance2 = Editable.Factory.getInstance();
            RecipeData recipeData4 = this.recipe;
            Intrinsics.checkNotNull(recipeData4);
            // String.valueOf turns the stored value into the field text, so 350 shows as "350".
            editText2.setText(instance2.newEditable(String.valueOf(recipeData4.preheatTemperature)));
            RecipeData recipeData5 = this.recipe;
            Intrinsics.checkNotNull(recipeData5);
            // Each of the four checks below reads costLevel again, so at most one button is
            // checked. Any value other than 1 to 4, such as 0, leaves all four unchecked.
            int i = recipeData5.costLevel;
            if (i == 1) {
                RadioButton radioButton = this.cost1;
                if (radioButton != null) {
                    radioButton.setChecked(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cost1");
                    throw null;
                }
            }
            RecipeData recipeData6 = this.recipe;
            Intrinsics.checkNotNull(recipeData6);
            int i2 = recipeData6.costLevel;
            if (i2 == 2) {
                RadioButton radioButton2 = this.cost2;
                if (radioButton2 != null) {
                    radioButton2.setChecked(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cost2");
                    throw null;
                }
            }
            RecipeData recipeData7 = this.recipe;
            Intrinsics.checkNotNull(recipeData7);
            int i3 = recipeData7.costLevel;
            if (i3 == 3) {
                RadioButton radioButton3 = this.cost3;
                if (radioButton3 != null) {
                    radioButton3.setChecked(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cost3");
                    throw null;
                }
            }
            RecipeData recipeData8 = this.recipe;
            Intrinsics.checkNotNull(recipeData8);
            int i4 = recipeData8.costLevel;
            if (i4 == 4) {
                RadioButton radioButton4 = this.cost4;
                if (radioButton4 != null) {
                    radioButton4.setChecked(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cost4");
                    throw null;
                }
            }
            RichEditor richEditor6 = this.directions;
            if (richEditor6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("directions");
                throw null;
            }
            RecipeData recipeData9 = this.recipe;
            Intrinsics.checkNotNull(recipeData9);
            String str = recipeData9.directions;
            // The stored directions are loaded as HTML, so formatting saved from the editor shows
            // again.
            richEditor6.setHtml(str);
        } else {
            // New-recipe mode: the title shows the new_recipe string and the list starts from an
            // empty adapter.
            TextView textView2 = this.title;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("title");
                throw null;
            }
            Context context17 = this.context;
            if (context17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            textView2.setText(context17.getString(R.string.new_recipe));
            setupIngredientsAddButton();
            Context context18 = this.context;
            if (context18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            IngredientsAdapter ingredientsAdapter2 = new IngredientsAdapter(context18, new ArrayList(), new FunctionReferenceAdapter(10, this));
            this.ingredientsListAdapter = ingredientsAdapter2;
            ListView listView2 = this.ingredientsList;
            if (listView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
                throw null;
            }
            listView2.setAdapter(ingredientsAdapter2);
            // Replaces the empty adapter at once, so a new recipe starts with one blank row with
            // id 0, and the list height is set inside addBlankIngredient.
            addBlankIngredient();
        }
        RecipeData recipeData10 = this.recipe;
        // A null recipe or an empty image shows the default photo. Any other image is loaded
        // from the server.
        if (recipeData10 == null || Intrinsics.areEqual(recipeData10.image, "")) {
            ImageView imageView13 = this.photo;
            if (imageView13 != null) {
                imageView13.setImageResource(R.drawable.default_photo_square);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("photo");
                throw null;
            }
        } else {
            // A new Picasso instance is built on every call. Its downloader wraps the shared
            // OkHttpClient from HttpClientHolder, so image requests use that client.
            OkHttpClient httpClient = HttpClientHolder.client;
            Context context19 = this.context;
            if (context19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Picasso.Builder picassoBuilder = new Picasso.Builder(context19);
            picassoBuilder.downloader(new OkHttp3Downloader(httpClient));
            Picasso picasso = picassoBuilder.build();
            // requireContext throws IllegalStateException if the fragment is not attached, which
            // differs from the context field used elsewhere in this method.
            String serverUrl = requireContext().getResources().getString(R.string.server_url);
            RecipeData recipeData11 = this.recipe;
            Intrinsics.checkNotNull(recipeData11);
            // The URL is server_url followed directly by the image, with no separator added. So
            // exactly one of the two must supply the slash between them.
            RequestCreator request = picasso.load(serverUrl + recipeData11.image);
            // The default photo also shows if loading fails, and pulse_2 shows while the request is
            // in progress.
            request.error(R.drawable.default_photo_square);
            // request.into starts the asynchronous load. The placeholder and error settings above
            // must come before it to take effect.
            request.placeholder(R.drawable.pulse_2);
            ImageView imageView14 = this.photo;
            if (imageView14 != null) {
                request.into(imageView14);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("photo");
                throw null;
            }
        }
        // Returns before the tag spinner below is built from tagItems, so that list is read after
        // this call is done.
        Coroutines.runBlocking(new RecipeFormCoroutine(this, null));
        MultiSpinner tagsSpinner = this.tags;
        if (tagsSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tags");
            throw null;
        }
        Context context20 = this.context;
        if (context20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // A temporary empty adapter. The one-item adapter at the end of the tag setup replaces it.
        tagsSpinner.setAdapter(new ArrayAdapter(context20, R.layout.tag_spinner_item, new ArrayList()));
        // Tags already on the recipe are preselected and shown joined as the spinner text
        List selectedTags = new ArrayList();
        Context context21 = this.context;
        if (context21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // New recipes keep this prompt as the spinner text. Edit mode overwrites it with the
        // recipe's own tags.
        String tagsText = context21.getString(R.string.select_tags);
        RecipeData recipeData12 = this.recipe;
        if (recipeData12 != null) {
            List recipeTags = recipeData12.tags;
            // Collections.sort sorts the recipe's own tag list in place, so the change remains on
            // recipe after this method. It needs elements that are mutually Comparable.
            if (recipeTags.size() > 1) {
                Collections.sort(recipeTags);
            }
            RecipeData recipeData13 = this.recipe;
            Intrinsics.checkNotNull(recipeData13);
            RecipeData recipeData14 = this.recipe;
            Intrinsics.checkNotNull(recipeData14);
            // selectedTags and the joined text refer to the same, now sorted, list. Tags Soup and
            // Easy become the text "Easy, Soup".
            tagsText = String.join(", ", recipeData14.tags);
            selectedTags = recipeData13.tags;
        }
        MultiSpinner tagsSpinner2 = this.tags;
        if (tagsSpinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tags");
            throw null;
        }
        ArrayList<TagItem> allTags = this.tagItems;
        int tagCount = allTags.size();
        ArrayList tagNames = new ArrayList(tagCount);
        Iterator<TagItem> iterator = allTags.iterator();
        while (iterator.hasNext()) {
            tagNames.add(iterator.next().name);
        }
        // The spinner fields are set directly: items are the tag names, defaultText is the display
        // text and selected holds one flag per name.
        tagsSpinner2.items = tagNames;
        tagsSpinner2.defaultText = tagsText;
        tagsSpinner2.selected = new boolean[tagNames.size()];
        int size = tagNames.size();
        // Matching uses equals on each name. With names [Easy, Quick, Soup] and recipe tags [Easy,
        // Soup], selected becomes {true, false, true}. A recipe tag that is not among the names
        // stays in the text but flags nothing.
        for (int i = 0; i < size; i++) {
            if (selectedTags.contains(tagNames.get(i))) {
                tagsSpinner2.selected[i] = true;
            }
        }
        Context spinnerContext = tagsSpinner2.getContext();
        String[] spinnerText = {tagsText};
        // The spinner shows a single row holding tagsText, not the tag list. The choices
        // themselves are in the items field set above.
        tagsSpinner2.setAdapter(new ArrayAdapter(spinnerContext, android.R.layout.simple_spinner_item, spinnerText));
        View view14 = this.photoUploadButton;
        if (view14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("photoUploadButton");
            throw null;
        }
        // Photo upload and save are wired last, after every field they read has been filled.
        view14.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.PHOTO_PICKER));
        View view15 = this.saveButton;
        if (view15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saveButton");
            throw null;
        }
        view15.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.SAVE_RECIPE));
    }

    /**
     * Works like removeIngredient: the current rows are copied as IngredientItem values, a row
     * with id 0 and empty name and quantity is appended, and a new adapter replaces the old one.
     * Three rows become four. It needs ingredientsListAdapter to be set already, which is why
     * new-recipe mode installs an empty adapter first.
     */
    public final void addBlankIngredient() {
        ArrayList arrayList = new ArrayList();
        IngredientsAdapter ingredientsAdapter = this.ingredientsListAdapter;
        if (ingredientsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsListAdapter");
            throw null;
        }
        int count = ingredientsAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IngredientsAdapter ingredientsAdapter2 = this.ingredientsListAdapter;
            if (ingredientsAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsListAdapter");
                throw null;
            }
            IngredientRow item = ingredientsAdapter2.getItem(i);
            arrayList.add(new IngredientItem(item.id, item.name, item.quantity));
        }
        arrayList.add(new IngredientItem(0, "", ""));
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        IngredientsAdapter ingredientsAdapter3 = new IngredientsAdapter(context, arrayList, new FunctionReferenceAdapter(8, this));
        this.ingredientsListAdapter = ingredientsAdapter3;
        ListView listView = this.ingredientsList;
        if (listView != null) {
            listView.setAdapter(ingredientsAdapter3);
            // The height is recomputed after the adapter swap, so it counts the appended row.
            NavIdHolder.setListViewHeight(this.ingredientsList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
            throw null;
        }
    }

    // RecipeFormActions reads the photo picker under this name.
    public final FilePickerManager getFilePickerManager() {
        return this.picker;
    }

    /**
     * Wires and tints the add-ingredient button. onViewCreated calls it in both modes.
     */
    public final void setupIngredientsAddButton() {
        ImageView imageView = this.ingredientsAddButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsAddButton");
            throw null;
        }
        // Clicks run the ADD_INGREDIENT action of a RecipeFormActions that holds this fragment.
        imageView.setOnClickListener(new RecipeFormActions(this, RecipeFormActions.ADD_INGREDIENT));
        ImageView imageView2 = this.ingredientsAddButton;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ingredientsAddButton");
            throw null;
        }
        Context context = this.context;
        if (context != null) {
            // Uses dark_gray, so this icon stands out from the lightgray editor toolbar.
            imageView2.setColorFilter(context.getColor(R.color.dark_gray));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }

    /**
     * Sets the state that later callbacks depend on: recipeId before onCreateView, and context and
     * picker before onViewCreated and any click handler.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Bundle.getInt returns 0 when the key is absent, so any arguments bundle makes recipeId
        // non-null.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.recipeId = Integer.valueOf(bundle2.getInt("recipeId"));
        }
        Context requiredContext = requireContext();
        // Stored here so that onViewCreated and the ingredient helpers can read it; they throw if it is still
        // null.
        this.context = requiredContext;
        // The picker is built from the same context stored in the field just above.
        FilePickerManager photoPicker = new FilePickerManager(requiredContext);
        this.picker = photoPicker;
        // This callback receives the Uri of the chosen image when a pick succeeds.
        FunctionReferenceAdapter resultCallback = new FunctionReferenceAdapter(11, this);
        // The picked or captured image's Uri goes to the callback; a cancelled pick gives none.
        photoPicker.activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Uri picked = photoPicker.pickedImage(result);
            if (picked != null) {
                resultCallback.invoke(picked);
            }
        });
        FragmentActivity activity = requireActivity();
        FragmentManager fragmentManager = getParentFragmentManager();
        // Bound to this fragment as lifecycle owner, so the dispatcher runs the callback only
        // while the fragment is started and removes it when the fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, new UnsavedChangesCallback(activity, fragmentManager));
    }

    /**
     * When recipeId is non-null, RecipeViewCoroutine runs before the layout is inflated.
     * onViewCreated later chooses new or edit mode from whether recipe is set. The layout is inflated with
     * attachToRoot false, so the caller adds the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        if (this.recipeId != null) {
            // This runs before inflation, so anything the coroutine sets on this fragment is
            // already in place when onViewCreated reads recipe.
            Coroutines.runBlocking(new RecipeViewCoroutine(this, null));
        }
        // The parent view group is passed only to supply layout parameters for the inflated root.
        View inflate = layoutInflater.inflate(R.layout.recipe_form, viewGroup, false);
        return inflate;
    }
}
