/*
 * Edits one grocery list. onCreate reads the list id from the arguments and registers an
 * UnsavedChangesCallback for back presses. onViewCreated binds the views, lets LoadGroceryList
 * fill groceryList, and shows its name and items through a GroceryListItemsAdapter. The adapter's
 * rows are the working state: appendBlankItem and removeItem rebuild the item list from those
 * rows, install a new adapter and recompute the list height. The two plus icons and the save
 * button get GroceryListSaveClickListener with selectors 0, 1 and 2.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.recipe.api.RecipeClient;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import models.GroceryList;
import models.GroceryListItem;

import ui.FunctionReferenceAdapter;
import ui.GroceryListItemRow;
import ui.GroceryListItemsAdapter;
import ui.GroceryListSaveClickListener;
import ui.LoadGroceryList;
import ui.NavIdHolder;
import ui.UnsavedChangesCallback;

public final class GroceryListEdit extends Fragment {
    public Context context;
    public TextView nameHeader;
    public ListView itemsList;
    /**
     * appendBlankItem and removeItem assign a new adapter here on every call, so a reference to
     * the old adapter kept elsewhere goes stale.
     */
    public GroceryListItemsAdapter itemsAdapter;
    public ImageView plusIcon;
    public ImageView plusIcon2;
    public Button saveButton;
    /**
     * Set by LoadGroceryList during onViewCreated; each read in this class throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    public GroceryList groceryList;
    public Integer groceryListId;

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are arguments but no groceryListId key, Bundle.getInt returns 0; when
            // there are no arguments, the field stays null.
            this.groceryListId = Integer.valueOf(bundle.getInt("groceryListId"));
        }
        // The callback is built from the activity and its FragmentManager, and added for this one.
        // This happens every time this method runs.
        FragmentActivity activity = requireActivity();
        FragmentManager owner = getParentFragmentManager();
        UnsavedChangesCallback unsavedChangesCallback = new UnsavedChangesCallback(activity, owner);
        // Because this fragment is registered as the LifecycleOwner, the dispatcher enables the
        // callback only while the fragment is started and drops it when the fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, unsavedChangesCallback);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_grocery_list_edit, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = requireContext();
        View viewFindViewById = view.findViewById(R.id.grocery_list_edit_name);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.nameHeader = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.grocery_list_edit_items);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.itemsList = (ListView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.grocery_list_edit_plus);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.plusIcon = (ImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.grocery_list_edit_plus2);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.plusIcon2 = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.grocery_list_edit_save);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.saveButton = (Button) viewFindViewById5;
        ImageView imageView = this.plusIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListPlusIcon");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Both plus icons get the same gold tint, read from the context's color resources.
        imageView.setColorFilter(context.getColor(R.color.gold));
        ImageView imageView2 = this.plusIcon2;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListPlusIcon2");
            throw null;
        }
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView2.setColorFilter(context2.getColor(R.color.gold));
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        // Selector 6 is also what GroceryListView and GroceryLists pass to RecipeClient; Calendar
        // passes 5.
        RecipeClient recipeClient = new RecipeClient(context3, 6);
        // LoadGroceryList gets this fragment and must have set groceryList by the time this call
        // returns, because the next step reads it.
        Coroutines.runBlocking(new LoadGroceryList(this, recipeClient, null));
        ArrayList arrayList = new ArrayList();
        GroceryList groceryList = this.groceryList;
        if (groceryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryList");
            throw null;
        }
        // An empty list still gets one blank row, made of zeros, empty strings and false, so the
        // editor always opens with at least one row to type into.
        if (groceryList.items.isEmpty()) {
            arrayList.add(new GroceryListItem(0, "", "", 0, "", false, 0));
        } else {
            GroceryList groceryList2 = this.groceryList;
            if (groceryList2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groceryList");
                throw null;
            }
            // Otherwise the adapter is given groceryList.items itself rather than a copy, so it
            // starts from the loaded items in their loaded order.
            arrayList = groceryList2.items;
        }
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        // Each adapter that is built gets a FunctionReferenceAdapter bound to this fragment:
        // selector 4 here, 3 in appendBlankItem and 5 in removeItem.
        FunctionReferenceAdapter functionReferenceAdapter = new FunctionReferenceAdapter(4, this);
        this.itemsAdapter = new GroceryListItemsAdapter(context4, arrayList, functionReferenceAdapter);
        TextView textView = this.nameHeader;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListNameHeader");
            throw null;
        }
        GroceryList groceryList3 = this.groceryList;
        if (groceryList3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryList");
            throw null;
        }
        textView.setText(groceryList3.name);
        ListView listView = this.itemsList;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        GroceryListItemsAdapter productAdapter = this.itemsAdapter;
        if (productAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
            throw null;
        }
        listView.setAdapter(productAdapter);
        ListView listView2 = this.itemsList;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        // This runs after setAdapter, as it does in appendBlankItem and removeItem, so it works on
        // the adapter that was just installed.
        NavIdHolder.setListViewHeight(listView2);
        ImageView imageView3 = this.plusIcon;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListPlusIcon");
            throw null;
        }
        imageView3.setOnClickListener(new GroceryListSaveClickListener(this, 0));
        ImageView imageView4 = this.plusIcon2;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListPlusIcon2");
            throw null;
        }
        imageView4.setOnClickListener(new GroceryListSaveClickListener(this, 1));
        Button button = this.saveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListSaveButton");
            throw null;
        }
        button.setOnClickListener(new GroceryListSaveClickListener(this, 2));
    }

    /**
     * Rebuilds the rows from what the adapter currently holds and adds one blank row at the end.
     * Each existing row is copied field by field from its GroceryListItemRow into a new
     * GroceryListItem, whose last argument is the row's index. The blank row uses the same empty
     * values as the placeholder in onViewCreated. Example: with three rows, the new list holds
     * copies with indexes 0, 1 and 2, followed by the blank row. groceryList itself is not
     * touched.
     */
    public final void appendBlankItem() {
        ArrayList arrayList = new ArrayList();
        GroceryListItemsAdapter productAdapter = this.itemsAdapter;
        if (productAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
            throw null;
        }
        int count = productAdapter.getCount();
        for (int index = 0; index < count; index++) {
            GroceryListItemsAdapter productAdapter2 = this.itemsAdapter;
            if (productAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                throw null;
            }
            GroceryListItemRow item = productAdapter2.getItem(index);
            // The fields copied here are the only row state carried into the new adapter; the old
            // adapter is discarded.
            arrayList.add(new GroceryListItem(item.id, item.amount, item.name, item.recipeId, item.recipeName, item.purchased, index));
        }
        arrayList.add(new GroceryListItem(0, "", "", 0, "", false, 0));
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        FunctionReferenceAdapter functionReferenceAdapter = new FunctionReferenceAdapter(3, this);
        GroceryListItemsAdapter productAdapter3 = new GroceryListItemsAdapter(context, arrayList, functionReferenceAdapter);
        this.itemsAdapter = productAdapter3;
        ListView listView = this.itemsList;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        listView.setAdapter(productAdapter3);
        ListView listView2 = this.itemsList;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        NavIdHolder.setListViewHeight(listView2);
    }

    /**
     * Static, so the fragment is passed in explicitly. It builds a new list from every adapter row
     * except the one at index i, then installs a new adapter and recomputes the height, as
     * appendBlankItem does. Kept rows keep their original index as the last argument, so removing
     * index 1 from four rows leaves indexes 0, 2 and 3. An i outside 0 to count minus 1 removes
     * nothing, but the adapter is still rebuilt. Removing the only row leaves an empty list, and
     * unlike onViewCreated no blank row is added back.
     */
    public static final void removeItem(GroceryListEdit groceryListEdit, int i) {
        // Calling getClass throws NullPointerException when groceryListEdit is null, before any
        // other work is done.
        groceryListEdit.getClass();
        ArrayList arrayList = new ArrayList();
        GroceryListItemsAdapter productAdapter = groceryListEdit.itemsAdapter;
        if (productAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
            throw null;
        }
        int count = productAdapter.getCount();
        for (int index = 0; index < count; index++) {
            if (index != i) {
                GroceryListItemsAdapter productAdapter2 = groceryListEdit.itemsAdapter;
                if (productAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsAdapter");
                    throw null;
                }
                GroceryListItemRow item = productAdapter2.getItem(index);
                arrayList.add(new GroceryListItem(item.id, item.amount, item.name, item.recipeId, item.recipeName, item.purchased, index));
            }
        }
        Context context = groceryListEdit.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        FunctionReferenceAdapter functionReferenceAdapter = new FunctionReferenceAdapter(5, groceryListEdit);
        GroceryListItemsAdapter productAdapter3 = new GroceryListItemsAdapter(context, arrayList, functionReferenceAdapter);
        groceryListEdit.itemsAdapter = productAdapter3;
        ListView listView = groceryListEdit.itemsList;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        listView.setAdapter(productAdapter3);
        ListView listView2 = groceryListEdit.itemsList;
        if (listView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        NavIdHolder.setListViewHeight(listView2);
    }
}
