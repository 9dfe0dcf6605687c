/*
 * Click handler for the grocery list edit screen. number 0 or 1 adds a blank item through
 * GroceryListEdit. Any other value saves: it rebuilds the list's items from the adapter rows,
 * saves with a coroutine run to completion by runBlocking, and then shows a toast and navigates.
 * It reads the edit screen's groceryList, itemsAdapter and context, and each read throws
 * UninitializedPropertyAccessException if that property has not been set before the click.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selmevan.stephanieskitchen.GroceryListEdit;
import com.selmevan.stephanieskitchen.MainActivity;
import com.selmevan.stephanieskitchen.R;

import androidx.navigation.Navigation;

import java.util.ArrayList;

import app.recipe.api.RecipeClient;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import models.GroceryListItem;
import models.GroceryList;
import runtime.Coroutines;

public final class GroceryListSaveClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 add a blank item. Every other value runs the save path.
     */
    public final int number;
    public final GroceryListEdit groceryListEdit;

    public GroceryListSaveClickListener(GroceryListEdit groceryListEdit, int number) {
        this.number = number;
        this.groceryListEdit = groceryListEdit;
    }

    @Override
    public final void onClick(View view) {
        GroceryListEdit edit;
        switch (this.number) {
            case 0:
                edit = this.groceryListEdit;
                Intrinsics.checkNotNullParameter(edit, "this$0");
                edit.appendBlankItem();
                break;
            case 1:
                edit = this.groceryListEdit;
                Intrinsics.checkNotNullParameter(edit, "this$0");
                edit.appendBlankItem();
                break;
            default:
                edit = this.groceryListEdit;
                Intrinsics.checkNotNullParameter(edit, "this$0");
                GroceryList list = edit.groceryList;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                    throw null;
                }
                // The items are replaced by a new empty list before the rebuild, so rows removed
                // from the adapter are dropped and repeated saves do not duplicate items.
                ArrayList newItems = new ArrayList();
                list.items = newItems;
                GroceryListItemsAdapter itemsAdapter = edit.itemsAdapter;
                if (itemsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                    throw null;
                }
                // The row count is read once, before the loop starts.
                int count = itemsAdapter.getCount();
                int j = 0;
                // rebuild the list's items from the adapter rows, keeping their order
                while (j < count) {
                    GroceryListItemsAdapter itemsAdapter2 = edit.itemsAdapter;
                    if (itemsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                        throw null;
                    }
                    GroceryListItemRow item = itemsAdapter2.getItem(j);
                    GroceryList list2 = edit.groceryList;
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    ArrayList items = list2.items;
                    int id = item.id;
                    String name = item.name;
                    String amount = item.amount;
                    int recipeId = item.recipeId;
                    String recipeName = item.recipeName;
                    boolean purchased = item.purchased;
                    // The last argument is the row position j. For example, three rows are saved
                    // with positions 0, 1 and 2.
                    items.add(new GroceryListItem(id, amount, name, recipeId, recipeName, purchased, j));
                    j++;
                }
                Context context = edit.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // A fresh client is built from the edit screen's context for each save.
                RecipeClient client = new RecipeClient(context, 6);
                Ref.BooleanRef success = new Ref.BooleanRef();
                // The outcome is read from success.element straight after runBlocking returns, so the
                // coroutine has to have set it by then.
                Coroutines.runBlocking(new SaveGroceryListCoroutine(success, client, edit, null));
                // On success, a short toast names the list and navigation goes to
                // R.id.groceryListsFragment. On failure, a long toast is shown and the screen stays
                // open for another try.
                if (success.element) {
                    Context context2 = edit.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    StringBuilder sb = new StringBuilder("Successfully saved ");
                    GroceryList groceryList = edit.groceryList;
                    if (groceryList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    Toast.makeText(context2, sb.append(groceryList.name).toString(), Toast.LENGTH_SHORT).show();
                    Context context3 = edit.context;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // The context is cast to MainActivity, so a context of any other type throws
                    // ClassCastException here.
                    Navigation.findNavController((MainActivity) context3, R.id.nav_host_fragment).navigate(R.id.groceryListsFragment);
                } else {
                    Context context2 = edit.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    StringBuilder sb2 = new StringBuilder("Unable to save ");
                    GroceryList groceryList = edit.groceryList;
                    if (groceryList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    // The list's items have already been rebuilt from the rows, so a retry sends
                    // the rows as they stand at the time of the retry.
                    Toast.makeText(context2, sb2.append(groceryList.name).toString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
