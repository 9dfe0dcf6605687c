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

/**
 * One listener class serves several buttons, and number chooses the behaviour. 0 and 1 both append
 * a blank item. Any other value rebuilds the list from the adapter and saves it.
 */
public final class GroceryListSaveClickListener implements View.OnClickListener {
    public final int number;
    public final GroceryListEdit field;

    public GroceryListSaveClickListener(GroceryListEdit field, int number) {
        this.number = number;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        GroceryListEdit local_ref;
        switch (this.number) {
            case 0:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "this$0");
                local_ref.appendBlankItem();
                break;
            case 1:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "this$0");
                local_ref.appendBlankItem();
                break;
            default:
                local_ref = this.field;
                Intrinsics.checkNotNullParameter(local_ref, "this$0");
                GroceryList local_groceryList = local_ref.groceryList;
                if (local_groceryList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                    throw null;
                }
                // The items are replaced, not merged. The list gets a fresh ArrayList before the
                // adapter rows are copied in, so a row removed in the adapter is also missing from
                // what gets saved.
                ArrayList local_arrayList = new ArrayList();
                local_groceryList.items = local_arrayList;
                GroceryListItemsAdapter local_itemsAdapter = local_ref.itemsAdapter;
                if (local_itemsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                    throw null;
                }
                int local_count = local_itemsAdapter.getCount();
                int j = 0;
                // rebuild the list's items from the adapter rows, keeping their order
                while (j < local_count) {
                    GroceryListItemsAdapter local_itemsAdapter2 = local_ref.itemsAdapter;
                    if (local_itemsAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                        throw null;
                    }
                    GroceryListItemRow local_item = local_itemsAdapter2.getItem(j);
                    GroceryList local_groceryList2 = local_ref.groceryList;
                    if (local_groceryList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    ArrayList local_items = local_groceryList2.items;
                    int local_id = local_item.id;
                    String local_name = local_item.name;
                    String local_amount = local_item.amount;
                    int local_recipeId = local_item.recipeId;
                    String local_recipeName = local_item.recipeName;
                    boolean local_purchased = local_item.purchased;
                    // The last argument is the row index j, so each saved item records its
                    // position. For example, the third row is saved with 2.
                    local_items.add(new GroceryListItem(local_id, local_amount, local_name, local_recipeId, local_recipeName, local_purchased, j));
                    j++;
                }
                Context context = local_ref.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                RecipeClient local_client = new RecipeClient(context, 6);
                Ref.BooleanRef local_success = new Ref.BooleanRef();
                // The outcome is read from local_success.element straight after runBlocking returns, so the
                // coroutine has to have set it by then.
                Coroutines.runBlocking(new SaveGroceryListCoroutine(local_success, local_client, local_ref, null));
                // On success, a short toast names the list and navigation goes to
                // R.id.groceryListsFragment. On failure, a long toast is shown and the screen stays
                // open for another try.
                if (local_success.element) {
                    Context context2 = local_ref.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    StringBuilder sb = new StringBuilder("Successfully saved ");
                    GroceryList groceryList = local_ref.groceryList;
                    if (groceryList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    Toast.makeText(context2, sb.append(groceryList.name).toString(), Toast.LENGTH_SHORT).show();
                    Context context3 = local_ref.context;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    Navigation.findNavController((MainActivity) context3, R.id.nav_host_fragment).navigate(R.id.groceryListsFragment);
                } else {
                    Context context2 = local_ref.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    StringBuilder sb2 = new StringBuilder("Unable to save ");
                    GroceryList groceryList = local_ref.groceryList;
                    if (groceryList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                        throw null;
                    }
                    Toast.makeText(context2, sb2.append(groceryList.name).toString(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
