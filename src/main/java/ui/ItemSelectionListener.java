/*
 * Handles a selection in a spinner tied to one recipe. Choosing a list row runs a blocking
 * AddToGroceryListTask and shows a toast with the result. Row 1 opens the new-list dialog, with
 * onChanged as its callback. After any selection, including row 0, the spinner is set back to row
 * 0.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.selmevan.stephanieskitchen.R;

import app.recipe.api.RecipeClient;
import callbacks.CalendarRefresher;
import models.GroceryItem;
import kotlin.jvm.internal.Ref.BooleanRef;
import runtime.Coroutines;

import java.util.ArrayList;

/**
 * Spinner rows 0 and 1 are not lists. Row n from 2 upward maps to groceryLists[n - 2], so position
 * 3 adds to groceryLists[1].
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
   public final ArrayList groceryLists;
   public final CalendarRefresher onChanged;
   public final int recipeId;
   public final RecipeClient client;
   public final Spinner spinner;

   public ItemSelectionListener(RecipeClient client, ArrayList groceryLists, CalendarRefresher onChanged, int recipeId, Spinner spinner) {
      this.client = client;
      this.groceryLists = groceryLists;
      this.onChanged = onChanged;
      this.recipeId = recipeId;
      this.spinner = spinner;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long id) {
      RecipeClient client = this.client;
      // The first two spinner rows are not lists: row 1 opens the edit dialog.
      int listIndex = position - 2;
      if (listIndex >= 0) {
         // The task runs on a new RecipeClient built from the given client's context; the given
         // client supplies the context and the dialog.
         RecipeClient taskManager = new RecipeClient(client.context);
         // added starts false, so a task that never sets it shows the failure toast.
         BooleanRef added = new BooleanRef();
         // The task receives the raw spinner position, not listIndex.
         Coroutines.runBlocking(new AddToGroceryListTask(added, taskManager, this.recipeId, this.groceryLists, position, null));
         boolean wasAdded = added.element;
         Context toastContext = client.context;
         ArrayList lists = this.groceryLists;
         Toast toast;
         // Success shows a short toast and failure a long one. Both name the chosen list.
         if (wasAdded) {
            toast = Toast.makeText(toastContext, toastContext.getString(R.string.added_to) + " " + ((GroceryItem)lists.get(listIndex)).name, Toast.LENGTH_SHORT);
         } else {
            toast = Toast.makeText(toastContext, toastContext.getString(R.string.could_not_add_to) + " " + ((GroceryItem)lists.get(listIndex)).name, Toast.LENGTH_LONG);
         }

         toast.show();
      } else {
         // Reached only for positions 0 and 1; editRow is non-negative only for 1, so row 0 does
         // nothing beyond the reset below.
         int editRow = position - 1;
         if (editRow >= 0) {
            int currentRecipeId = this.recipeId;
            CalendarRefresher callback = this.onChanged;
            RecipeClient.showNewListDialog(client, currentRecipeId, callback);
         }
      }

      // Passing false asks for no animation when moving back to row 0.
      this.spinner.setSelection(0, false);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
   }
}
