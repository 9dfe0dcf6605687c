/*
 * Handles the confirm button of a grocery-list delete dialog. It runs a deletion coroutine for
 * groceryList to completion with runBlocking on the calling thread and reads the outcome from a
 * BooleanRef. It then shows a toast and, on success, passes the deleted item to onDeleted. The
 * dialog is dismissed whatever the outcome.
 */
package ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selmevan.stephanieskitchen.R;

import app.recipe.api.RecipeClient;
import kotlin.jvm.internal.Intrinsics;
import models.GroceryItem;
import runtime.Coroutines;

public final class GroceryListDeleteListener implements DialogInterface.OnClickListener {
    public final RecipeClient client;
    public final GroceryItem groceryList;
    /**
     * May be null, and then no callback runs. The constructor takes a FunctionReferenceAdapter,
     * whose index 6 or 7 accepts the GroceryItem handed over here.
     */
    public final kotlin.jvm.functions.Function1 onDeleted;

    public GroceryListDeleteListener(RecipeClient client, GroceryItem groceryList, FunctionReferenceAdapter onDeleted) {
        this.client = client;
        this.groceryList = groceryList;
        this.onDeleted = onDeleted;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        kotlin.jvm.internal.Ref.BooleanRef result;
        RecipeClient client = this.client;
        GroceryItem item = this.groceryList;
        Intrinsics.checkNotNullParameter(client, "this$0");
        Intrinsics.checkNotNullParameter(item, "$groceryList");
        result = new kotlin.jvm.internal.Ref.BooleanRef();
        // A new BooleanRef starts as false, so if the coroutine never sets it, the failure toast
        // is shown.
        Coroutines.runBlocking(new DeleteGroceryListCoroutine(client, result, item, null));
        // result.element is read as soon as runBlocking returns. The toast is short on success and
        // long on failure.
        if (result.element) {
            Toast.makeText(client.context, "" + client.context.getString(R.string.grocery_list_deleted) + " " + item.name, Toast.LENGTH_SHORT).show();
            if (this.onDeleted != null) {
                // Runs after the success toast and before the dialog is dismissed.
                this.onDeleted.invoke(item);
            }
        } else {
            Toast.makeText(client.context, "" + client.context.getString(R.string.grocery_list_delete_failed) + " " + item.name, Toast.LENGTH_LONG).show();
        }
        // Reached on both outcomes, so a failed delete also closes the dialog.
        dialog.dismiss();
    }
}
