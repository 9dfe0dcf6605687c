package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.recipe.api.RecipeClient;

import java.util.ArrayList;

import intrinsics.KotlinIntrinsics;

import ref.GroceryListsHolder;

import ui.AddGroceryItemClickListener;
import ui.GroceryListsAdapter;
import ui.LoadGroceryLists;
import ui.NavIdHolder;

/**
 * Overview of all grocery lists. They are loaded once, blocking, each time the view is set up.
 */
public final class GroceryLists extends Fragment {
    @Override // androidx.fragment.app.Fragment
    public View r(LayoutInflater inflater, ViewGroup container) {
        KotlinIntrinsics.checkNotNullParameter("inflater", inflater);
        return inflater.inflate(2131492920, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void A(View view) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        Context context = E();
        View viewFindViewById = (Button) view.findViewById(2131296710);
        ListView listView = (ListView) view.findViewById(2131296570);
        GroceryListsHolder groceryListsHolder = new GroceryListsHolder();
        RecipeClient recipeClient = new RecipeClient(context, 6);
        // runBlocking holds this thread until LoadGroceryLists has filled the holder; the cast
        // below assumes it stored an ArrayList.
        KotlinIntrinsics.runBlocking(new LoadGroceryLists(groceryListsHolder, recipeClient, null));
        listView.setAdapter(new GroceryListsAdapter(context, (ArrayList) groceryListsHolder.value));
        NavIdHolder.setListViewHeight(listView);
        // The button's listener gets this same holder, list view, context and client, not new
        // ones.
        viewFindViewById.setOnClickListener(new AddGroceryItemClickListener(view, groceryListsHolder, listView, context, recipeClient));
    }

    @Override // androidx.fragment.app.Fragment
    public void q(Bundle savedInstanceState) {
        super.q(savedInstanceState);
    }
}
