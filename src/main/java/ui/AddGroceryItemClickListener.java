/*
 * Creates a grocery list from the name typed into the new_grocery_list_name field when its button
 * is clicked. A blocking CreateGroceryListTask stores the new id in a shared int holder. On a
 * positive id, a row is added to the shared list and the list view is rebuilt. Otherwise an error
 * toast is shown.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import app.recipe.api.RecipeClient;
import com.selmevan.stephanieskitchen.R;
import models.GroceryItem;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import java.util.ArrayList;

public final class AddGroceryItemClickListener implements View.OnClickListener {
   public final View view;
   /**
    * The ArrayList lives in element and is changed in place, so whoever owns this holder sees the
    * new row.
    */
   public final Ref.ObjectRef groceryLists;
   public final ListView groceryListsView;
   public final Context context;
   public final RecipeClient groceryListsManager;

   public AddGroceryItemClickListener(View view, Ref.ObjectRef groceryLists, ListView groceryListsView, Context context, RecipeClient groceryListsManager) {
      this.view = view;
      this.groceryLists = groceryLists;
      this.groceryListsView = groceryListsView;
      this.context = context;
      this.groceryListsManager = groceryListsManager;
   }

   @Override
   public void onClick(View it) {
      // Each captured value is checked and throws on null before any view is read.
      Intrinsics.checkNotNullParameter(this.view, "$view");
      Intrinsics.checkNotNullParameter(this.groceryLists, "$groceryLists");
      Intrinsics.checkNotNullParameter(this.context, "$context");
      Intrinsics.checkNotNullParameter(this.groceryListsManager, "$groceryListsManager");
      View listNameInput = this.view.findViewById(R.id.new_grocery_list_name);
      // A blank or whitespace-only name does nothing: no task runs and no toast is shown.
      if (!Intrinsics.areEqual(((EditText)listNameInput).getText().toString().trim(), "")) {
         // element starts at 0, and only a positive value counts as success, so an id the task
         // never sets reads as failure.
         Ref.IntRef newId = new Ref.IntRef();
         Coroutines.runBlocking(new CreateGroceryListTask(newId, this.groceryListsManager, (EditText)listNameInput, null));
         int createdId = newId.element;
         if (createdId > 0) {
            ((ArrayList)this.groceryLists.element).add(0, new GroceryItem(createdId, ((EditText)listNameInput).getText().toString().trim(), "", "", 0, 0));
            // A new adapter over the same ArrayList replaces the old one, and the height is
            // measured again after it is set.
            GroceryListsAdapter listsAdapter = new GroceryListsAdapter(this.context, (ArrayList)this.groceryLists.element);
            this.groceryListsView.setAdapter(listsAdapter);
            NavIdHolder.setListViewHeight(this.groceryListsView);
         } else {
            Toast failureToast = Toast.makeText(this.context, this.view.getContext().getString(R.string.error_creating_list), Toast.LENGTH_LONG);
            failureToast.show();
         }

      }
   }
}
