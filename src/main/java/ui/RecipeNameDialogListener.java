package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.selmevan.stephanieskitchen.R;

import app.recipe.api.RecipeClient;
import callbacks.CalendarRefresher;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

/**
 * Dialog OK handler. It creates a list of the entered name and, if that gives a nonzero id, saves
 * recipe recipeId to it, then shows a toast and dismisses the dialog.
 */
public final class RecipeNameDialogListener implements DialogInterface.OnClickListener {
    public final EditText inputField;
    public final RecipeClient host;
    public final CalendarRefresher callback;
    public final int recipeId;

    public RecipeNameDialogListener(EditText inputField, RecipeClient host, CalendarRefresher callback, int recipeId) {
        this.inputField = inputField;
        this.host = host;
        this.callback = callback;
        this.recipeId = recipeId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String msg;
        int duration;
        EditText inputField = this.inputField;
        RecipeClient host = this.host;
        int recipeId = this.recipeId;
        Intrinsics.checkNotNullParameter(inputField, "$inputField");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // If the input is empty after trimming, nothing happens: no dismiss call and no toast.
        if (!Intrinsics.areEqual(inputField.getText().toString().trim(), "")) {
            Context context = host.context;
            RecipeClient client = new RecipeClient(context, 6);
            Ref.IntRef newListId = new Ref.IntRef();
            Coroutines.runBlocking(new CreateGroceryListTask(newListId, client, inputField, null));
            // an id of zero means the list couldn't be created
            if (newListId.element != 0) {
                RecipeClient client2 = new RecipeClient(context);
                Ref.BooleanRef added = new Ref.BooleanRef();
                // The id of the new list is passed to the save coroutine together with recipeId.
                Coroutines.runBlocking(new RecipeSaveCoroutine(added, client2, recipeId, newListId, null));
                if (added.element) {
                    // The optional callback runs only after a successful save, and before the
                    // toast.
                    CalendarRefresher refresher = this.callback;
                    if (refresher != null) {
                        refresher.refresh();
                    }
                    msg = context.getString(R.string.added_to) + " " + inputField.getText();
                    // Success uses a short toast and both failure paths use a long one.
                    duration = Toast.LENGTH_SHORT;
                } else {
                    msg = context.getString(R.string.error_adding_recipe);
                    duration = Toast.LENGTH_LONG;
                }
            } else {
                msg = context.getString(R.string.error_creating_list);
                duration = Toast.LENGTH_LONG;
            }
            Toast.makeText(context, msg, duration).show();
            dialog.dismiss(); // hide this dialog
        }
    }
}
