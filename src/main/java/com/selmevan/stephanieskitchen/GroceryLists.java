/*
 * Shows all grocery lists and a button that adds one. onViewCreated lets LoadGroceryLists fill a
 * holder with the lists and shows them through a GroceryListsAdapter. It then hands the same
 * holder, list view, context and RecipeClient to the new-list button's
 * AddGroceryItemClickListener, so that the listener works on this screen's objects.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.recipe.api.RecipeClient;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import kotlin.jvm.internal.Ref;

import ui.AddGroceryItemClickListener;
import ui.GroceryListsAdapter;
import ui.LoadGroceryLists;
import ui.NavIdHolder;

public final class GroceryLists extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_grocery_lists, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The two views are looked up without null checks, so a layout that lacks either id fails
        // with NullPointerException when the view is first used below.
        Context context = requireContext();
        View newListButton = view.findViewById(R.id.new_grocery_list_button);
        ListView listView = (ListView) view.findViewById(R.id.grocery_lists_list);
        Ref.ObjectRef groceryListsHolder = new Ref.ObjectRef();
        RecipeClient recipeClient = new RecipeClient(context, 6);
        Coroutines.runBlocking(new LoadGroceryLists(groceryListsHolder, recipeClient, null));
        // The adapter casts whatever LoadGroceryLists left in the holder's element to ArrayList;
        // the holder starts out empty.
        listView.setAdapter(new GroceryListsAdapter(context, (ArrayList) groceryListsHolder.element));
        NavIdHolder.setListViewHeight(listView);
        newListButton.setOnClickListener(new AddGroceryItemClickListener(view, groceryListsHolder, listView, context, recipeClient));
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
