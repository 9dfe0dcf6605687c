/*
 * Shows one recipe screen. onCreate takes recipeId from the fragment arguments, and onCreateView
 * inflates fragment_recipe. onViewCreated then works in a fixed order: bind every view into
 * fields, store the context, run LoadRecipeTask and then LoadSharesTask to completion on the
 * calling thread, and only then fill the screen from recipe and shares. Filling covers the title,
 * preheat line, author with creation date, image, add spinner, edit and delete rights, rating
 * stars, cost icons, ingredients, directions and tags. Both tasks receive this fragment, and the
 * recipe and shares fields are read straight after them.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.recipe.api.RecipeClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import model.HttpClientHolder;
import model.IngredientItem;
import model.RecipeData;
import model.RecipeShare;
import model.User;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import ui.LoadRecipeTask;
import ui.LoadSharesTask;
import ui.NavIdHolder;
import ui.RecipeClickListener;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

/**
 * Shows one recipe, chosen by recipeId. All view fields are filled in onViewCreated, and every later use
 * checks them and throws when one is null.
 */
public final class Recipe extends Fragment {
    /**
     * Assigned from requireContext in onViewCreated before the tasks run; both RecipeClient
     * instances, the Picasso builder and the ingredient adapter are built from it.
     */
    public Context context;
    /**
     * Raw list whose elements are cast to RecipeShare when edit rights are checked; it is read
     * only when the current user is neither admin nor owner.
     */
    public ArrayList shares;
    /**
     * Stays null when the fragment has no arguments, and the spinner setup then throws at
     * checkNotNull.
     */
    public Integer recipeId;
    /**
     * Read throughout onViewCreated after LoadRecipeTask; each read throws if it is still null.
     */
    public RecipeData recipe;
    public TextView recipeHeader;
    public TextView preheatTemperature;
    public TextView recipeAuthor;
    public ImageView recipeImage;
    public Spinner addRecipeSpinner;
    public Button editButton;
    public Button deleteButton;
    public ImageView recipeStar1;
    public ImageView recipeStar2;
    public ImageView recipeStar3;
    public ImageView recipeStar4;
    public ImageView recipeStar5;
    public ImageView recipeCost1;
    public ImageView recipeCost2;
    public ImageView recipeCost3;
    public ImageView recipeCost4;
    public ListView ingredientsList;
    public TextView recipeDirections;
    public TextView tags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without recipeId give
            // 0, not null.
            this.recipeId = bundle.getInt("recipeId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot false leaves adding the view to the container to the fragment manager.
        return inflater.inflate(R.layout.fragment_recipe,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked non-null at once, so a layout missing any of these ids throws
        // here, before any loading starts.
        View findViewById = view.findViewById(R.id.recipeHeader);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.recipeHeader = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.preheatTemperature);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.preheatTemperature = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recipeAuthor);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.recipeAuthor = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recipeImage);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.recipeImage = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.addRecipeSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.addRecipeSpinner = (Spinner) findViewById5;
        View findViewById6 = view.findViewById(R.id.editButton);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.editButton = (Button) findViewById6;
        View findViewById7 = view.findViewById(R.id.deleteButton);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.deleteButton = (Button) findViewById7;
        View findViewById8 = view.findViewById(R.id.recipeStar1);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.recipeStar1 = (ImageView) findViewById8;
        View findViewById9 = view.findViewById(R.id.recipeStar2);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.recipeStar2 = (ImageView) findViewById9;
        View findViewById10 = view.findViewById(
                R.id.recipeStar3);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.recipeStar3 = (ImageView) findViewById10;
        View findViewById11 = view.findViewById(R.id.recipeStar4);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.recipeStar4 = (ImageView) findViewById11;
        View findViewById12 = view.findViewById(R.id.recipeStar5);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.recipeStar5 = (ImageView) findViewById12;
        View findViewById13 = view.findViewById(R.id.recipeCost1);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.recipeCost1 = (ImageView) findViewById13;
        View findViewById14 = view.findViewById(R.id.recipeCost2);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        this.recipeCost2 = (ImageView) findViewById14;
        View findViewById15 = view.findViewById(R.id.recipeCost3);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        this.recipeCost3 = (ImageView) findViewById15;
        View findViewById16 = view.findViewById(R.id.recipeCost4);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        this.recipeCost4 = (ImageView) findViewById16;
        View findViewById17 = view.findViewById(R.id.ingredientsList);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        this.ingredientsList = (ListView) findViewById17;
        View findViewById18 = view.findViewById(R.id.recipeDirections);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        this.recipeDirections = (TextView) findViewById18;
        View findViewById19 = view.findViewById(R.id.tags);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        this.tags = (TextView) findViewById19;
        // requireContext throws if the fragment is not attached, so a detached fragment fails here
        // before either task runs.
        this.context = requireContext();
        // runBlocking waits for each task to finish before the next line, so the recipe loads
        // first, then the shares, and both are done before any field below is read. The calling
        // thread, here the main one, is held for the whole time.
        Coroutines.runBlocking(new LoadRecipeTask(this, null));
        Coroutines.runBlocking(new LoadSharesTask(this, null));
        Context contextE = this.context;
        if (contextE == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // spinnerClient, built with 2, is used only for the spinner. ratingClient, built with 4,
        // drives the rating, stars and cost, so keep each value paired with its uses.
        RecipeClient spinnerClient = new RecipeClient(contextE, 2);
        // A null context skips straight to the throw at the end of the method.
        Context context = this.context;
        if (context != null) {
            // ratingClient is built only after this second check confirms the context non-null.
            RecipeClient ratingClient = new RecipeClient(context, 4);
            TextView textView = this.recipeHeader;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeHeader");
                throw null;
            }
            RecipeData recipeData = this.recipe;
            if (recipeData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            textView.setText(
                    recipeData.name);
            RecipeData recipeData2 = this.recipe;
            if (recipeData2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // Zero or below hides the line entirely; for example 180 is shown as "180 °".
            if (recipeData2.preheatTemperature > 0) {
                View view2 = this.preheatTemperature;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preheatTemperature");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                TextView textView2 = this.preheatTemperature;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preheatTemperature");
                    throw null;
                }
                StringBuilder sb = new StringBuilder();
                RecipeData recipeData3 = this.recipe;
                if (recipeData3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recipe");
                    throw null;
                }
                textView2.setText(sb.append(recipeData3.preheatTemperature).append(" °").toString());
            } else {
                View view3 = this.preheatTemperature;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preheatTemperature");
                    throw null;
                }
                view3.setVisibility(View.GONE);
            }
            // The created value must match this pattern; the single-letter H, m and s also accept
            // unpadded hours, minutes and seconds. Locale.US fixes how digits and month names are
            // read, whatever the device settings.
            DateFormat createdFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.US);
            RecipeData recipeData4 = this.recipe;
            if (recipeData4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            Date date;
            try {
                date = createdFormat.parse(recipeData4.created);
            } catch (ParseException e) {
                // A ParseException leaves through rethrow unchecked, so a badly formed created
                // value aborts the rest of the view setup.
                throw rethrow(e);
            }
            DateFormat shownFormat = new SimpleDateFormat("d MMM yyyy", Locale.US);
            TextView textView3 = this.recipeAuthor;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeAuthor");
                throw null;
            }
            StringBuilder sb2 = new StringBuilder();
            RecipeData recipeData5 = this.recipe;
            if (recipeData5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // Author, one space, then the date as day, short month name and four-digit year, all
            // in US English.
            textView3.setText(
                    sb2.append(recipeData5.author).append(
                    ' ').append(shownFormat.format(date)).toString());
            RecipeData recipeData6 = this.recipe;
            if (recipeData6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // An empty image name skips the network and shows no_image directly.
            if (!Intrinsics.areEqual(recipeData6.image, "")) {
                OkHttpClient httpClient = HttpClientHolder.client;
                Context context2 = this.context;
                if (context2 != null) {
                    // A new Picasso is built on each call, with an OkHttp3Downloader over the
                    // shared HttpClientHolder client, so image requests go through that client and
                    // its settings.
                    Picasso.Builder picassoBuilder = new Picasso.Builder(context2);
                    picassoBuilder.downloader(new OkHttp3Downloader(httpClient));
                    Picasso picasso = picassoBuilder.build();
                    // The URL is img_url followed directly by the image name, with no separator
                    // added between them.
                    StringBuilder sbAppend = new StringBuilder().append(requireContext().getResources().getString(R.string.img_url));
                    RecipeData recipeData7 = this.recipe;
                    if (recipeData7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recipe");
                        throw null;
                    }
                    RequestCreator request = picasso.load(sbAppend.append(recipeData7.image).toString());
                    // error shows no_image if the load fails and placeholder shows icon until it
                    // completes; into starts the request.
                    request.error(R.drawable.no_image);
                    request.placeholder(R.drawable.icon);
                    ImageView imageView = this.recipeImage;
                    if (imageView != null) {
                        request.into(imageView);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recipeImage");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
            } else {
                ImageView imageView2 = this.recipeImage;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recipeImage");
                    throw null;
                }
                imageView2.setImageResource(R.drawable.no_image);
            }
            Spinner spinner = this.addRecipeSpinner;
            if (spinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addRecipeSpinner");
                throw null;
            }
            Integer num = this.recipeId;
            Intrinsics.checkNotNull(num);
            // setupSpinner receives the id from the fragment arguments, not recipe.id, together
            // with null.
            spinnerClient.setupSpinner(spinner, num, null);
            // Editing is allowed for admins, the owner, or when the owner shares recipes with the current user
            User currentUser = NavIdHolder.getCurrentUser();
            boolean isAdmin = currentUser.admin;
            boolean canEdit = false;
            // Admin status or matching ids grant rights at once and the shares are never read;
            // recipeData6 is the recipe read above.
            if (isAdmin || currentUser.id == recipeData6.userId) {
                canEdit = true;
            } else {
                ArrayList arrayList = this.shares;
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shares");
                    throw null;
                }
                // With no shares canEdit stays false; otherwise the loop stops at the first share
                // whose userId equals the recipe owner's userId.
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RecipeShare share = (RecipeShare) it.next();
                        RecipeData recipeData8 = this.recipe;
                        if (recipeData8 != null) {
                            if (share.userId == recipeData8.userId) {
                                canEdit = true;
                                break;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recipe");
                            throw null;
                        }
                    }
                }
            }
            // Only editable recipes get listeners on the two buttons, RecipeClickListener with
            // codes 0 and 1; the buttons stay visible.
            if (canEdit) {
                Button button = this.editButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editButton");
                    throw null;
                }
                button.setOnClickListener(new RecipeClickListener(
                        this, 0));
                Button button2 = this.deleteButton;
                if (button2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteButton");
                    throw null;
                }
                button2.setOnClickListener(new RecipeClickListener(
                        this, 1));
            } else {
                Button button3 = this.editButton;
                if (button3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("editButton");
                    throw null;
                }
                // GONE removes both buttons from the layout and leaves no blank space.
                button3.setVisibility(View.GONE);
                Button button4 = this.deleteButton;
                if (button4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteButton");
                    throw null;
                }
                button4.setVisibility(View.GONE);
            }
            ImageView imageView3 = this.recipeStar1;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar1");
                throw null;
            }
            ImageView imageView4 = this.recipeStar2;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar2");
                throw null;
            }
            ImageView imageView5 = this.recipeStar3;
            if (imageView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar3");
                throw null;
            }
            ImageView imageView6 = this.recipeStar4;
            if (imageView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar4");
                throw null;
            }
            ImageView imageView7 = this.recipeStar5;
            if (imageView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar5");
                throw null;
            }
            RecipeData recipeData9 = this.recipe;
            if (recipeData9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // The same five star views go first to showRating with recipe.rating and then,
            // unchanged, to bindRatingStars with recipe.id; both calls use ratingClient.
            ratingClient.showRating(imageView3, imageView4, imageView5, imageView6, imageView7, recipeData9.rating);
            ImageView imageView8 = this.recipeStar1;
            if (imageView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar1");
                throw null;
            }
            ImageView imageView9 = this.recipeStar2;
            if (imageView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar2");
                throw null;
            }
            ImageView imageView10 = this.recipeStar3;
            if (imageView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar3");
                throw null;
            }
            ImageView imageView11 = this.recipeStar4;
            if (imageView11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar4");
                throw null;
            }
            ImageView imageView12 = this.recipeStar5;
            if (imageView12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeStar5");
                throw null;
            }
            RecipeData recipeData10 = this.recipe;
            if (recipeData10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            ratingClient.bindRatingStars(imageView8, imageView9, imageView10, imageView11, imageView12, recipeData10.id);
            ImageView imageView13 = this.recipeCost1;
            if (imageView13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeCost1");
                throw null;
            }
            ImageView imageView14 = this.recipeCost2;
            if (imageView14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeCost2");
                throw null;
            }
            ImageView imageView15 = this.recipeCost3;
            if (imageView15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeCost3");
                throw null;
            }
            ImageView imageView16 = this.recipeCost4;
            if (imageView16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeCost4");
                throw null;
            }
            RecipeData recipeData11 = this.recipe;
            if (recipeData11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // The four cost views plus costLevel go to showCost on the same ratingClient.
            ratingClient.showCost(imageView13, imageView14, imageView15, imageView16, recipeData11.costLevel);
            Context context3 = this.context;
            if (context3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // Each ingredient becomes one line made of amount, a space and name; for example
            // amount 2 and name eggs give "2 eggs". An empty list leaves the adapter empty.
            ArrayAdapter arrayAdapter = new ArrayAdapter(context3, R.layout.dropdown_item);
            RecipeData recipeData12 = this.recipe;
            if (recipeData12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            ArrayList arrayList2 = recipeData12.ingredients;
            if (!arrayList2.isEmpty()) {
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    IngredientItem ingredient = (IngredientItem) it2.next();
                    arrayAdapter.add(
                            ingredient.amount + " " + ingredient.name);
                }
            }
            ListView listView = this.ingredientsList;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
                throw null;
            }
            listView.setAdapter(arrayAdapter);
            ListView listView2 = this.ingredientsList;
            if (listView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ingredientsList");
                throw null;
            }
            // Called after setAdapter, so the list already holds every ingredient line when
            // setListViewHeight runs.
            NavIdHolder.setListViewHeight(listView2);
            TextView textView4 = this.recipeDirections;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipeDirections");
                throw null;
            }
            RecipeData recipeData13 = this.recipe;
            if (recipeData13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
            // FROM_HTML_MODE_COMPACT separates block-level elements with single newlines.
            Spanned spannedFromHtml = Html.fromHtml(recipeData13.directions, Html.FROM_HTML_MODE_COMPACT);
            Intrinsics.checkNotNullExpressionValue(spannedFromHtml, "fromHtml(...)");
            Pattern patternCompile = Pattern.compile("\n");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(pattern)");
            // Every newline is doubled, so "Mix\nBake" becomes "Mix\n\nBake", with a blank line
            // between steps. replaceAll returns a plain String, so any styling spans from fromHtml
            // do not reach the shown text.
            String string = patternCompile.matcher(spannedFromHtml).replaceAll("\n\n");
            Intrinsics.checkNotNullExpressionValue(string, "nativePattern.matcher(in…).replaceAll(replacement)");
            textView4.setText(
                    string);
            TextView textView5 = this.tags;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tags");
                throw null;
            }
            RecipeData recipeData14 = this.recipe;
            if (recipeData14 != null) {
                // Tags are joined with a comma and a space, so quick and vegan give "quick,
                // vegan"; an empty list gives an empty label.
                textView5.setText(String.join(", ", recipeData14.tags));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recipe");
                throw null;
            }
        }
        // Reached only when context was null at the second check near the top of the method.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while the object thrown is still the original exception; the erased cast
        // performs no check. The RuntimeException return type only lets callers write throw
        // rethrow(e), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
