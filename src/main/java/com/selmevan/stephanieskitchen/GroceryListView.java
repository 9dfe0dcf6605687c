/*
 * Shows one grocery list read-only, with live updates over a socket. onCreate reads the list id
 * from the arguments. onViewCreated binds and tints the edit and delete icons, swaps a fresh
 * websocket into the shared SocketHandler, queues SocketAction 0 for it and registers a
 * PurchasedEmittedListener for purchased_emitted events. loadItems then fills groceryList and the
 * list adapter. The edit and delete icons get GroceryClickListener selectors 0 and 1, and
 * pull-to-refresh gets a RefreshListener for this fragment.
 */
package com.selmevan.stephanieskitchen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recipe.api.RecipeClient;

import io.socket.emitter.Emitter;

import io.socket.thread.EventThread;

import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import java.net.URISyntaxException;

import models.GroceryList;

import network.SocketHandler;

import refresh.RefreshListener;

import socket.SocketAction;
import io.socket.client.IO;
import io.socket.client.Socket;

import ui.GroceryClickListener;
import ui.LoadGroceryListItems;
import ui.NavIdHolder;
import ui.PurchasedEmittedListener;
import ui.SelectionAdapter;

public final class GroceryListView extends Fragment {
    public Context context;
    public TextView nameHeader;
    public ListView itemsList;
    /**
     * Each loadItems call builds a new SelectionAdapter in its default mode and assigns it here.
     */
    public SelectionAdapter itemsAdapter;
    public ImageView editIcon;
    public ImageView deleteIcon;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Filled by LoadGroceryListItems inside loadItems; onViewCreated reads its name only after
     * loadItems, and throws if it is still unset.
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
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_grocery_list_view, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.context = requireContext();
        View viewFindViewById = view.findViewById(R.id.grocery_list_view_name);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.nameHeader = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.grocery_list_view_items);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.itemsList = (ListView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.grocery_list_view_edit);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.editIcon = (ImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.grocery_list_view_delete);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.deleteIcon = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.grocery_list_view_refresh);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.refreshLayout = (SwipeRefreshLayout) viewFindViewById5;
        ImageView imageView = this.editIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListEditIcon");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView.setColorFilter(context.getColor(R.color.grocery_edit_tint));
        ImageView imageView2 = this.deleteIcon;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListDeleteIcon");
            throw null;
        }
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        imageView2.setColorFilter(context2.getColor(R.color.red));
        SocketHandler socketHandler = SocketHandler.INSTANCE;
        Context context3 = this.context;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Each run builds a fresh socket that allows only the websocket transport, and replaces
        // mSocket while holding the SocketHandler lock; the socket it replaces is disconnected.
        synchronized (socketHandler) {
            if (SocketHandler.mSocket != null) EventThread.exec(new SocketAction(SocketHandler.mSocket, 1));
            try {
                if (false) {
                    // makes the checked URISyntaxException catchable below
                    throw (URISyntaxException) null;
                }
                IO.Options options = new IO.Options();
                // Limiting the transports to websocket keeps the Socket.IO client from starting
                // with HTTP long-polling.
                options.transports = new String[]{"websocket"};
                // The URL comes from the socket_url string resource. If it fails to parse, the
                // error is only printed and mSocket keeps its earlier value: either the old
                // socket, already queued for action 1, or null. When it is null, the next block
                // throws UninitializedPropertyAccessException.
                SocketHandler.mSocket = IO.socket(context3.getString(R.string.socket_url), options);
            } catch (URISyntaxException e) {
                System.err.println(e);
            }
        }
        SocketHandler handler = SocketHandler.INSTANCE;
        // The socket is read under the lock; SocketAction 0 runs later on the EventThread. onDestroy()
        // queues action 1 for whichever socket is current at that time.
        synchronized (handler) {
            Socket socket = SocketHandler.mSocket;
            if (socket == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSocket");
                throw null;
            }
            EventThread.exec(new SocketAction(socket, 0));
        }
        Emitter socket;
        synchronized (handler) {
            socket = SocketHandler.mSocket;
            if (socket == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSocket");
                throw null;
            }
        }
        // Emitter.on only records the handler; each onViewCreated run adds a new
        // PurchasedEmittedListener that holds this fragment.
        socket.on("purchased_emitted", new PurchasedEmittedListener(this));
        // loadItems needs context, which is set above, and it must run before the name header is
        // filled, because it sets groceryList.
        loadItems();
        ImageView imageView3 = this.editIcon;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListEditIcon");
            throw null;
        }
        imageView3.setOnClickListener(new GroceryClickListener(this, 0));
        ImageView imageView4 = this.deleteIcon;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListDeleteIcon");
            throw null;
        }
        imageView4.setOnClickListener(new GroceryClickListener(this, 1));
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListRefreshLayout");
            throw null;
        }
        // SwipeRefreshLayout calls this listener when the user pulls to refresh; the listener
        // holds this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        TextView textView = this.nameHeader;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListNameHeader");
            throw null;
        }
        GroceryList groceryList = this.groceryList;
        if (groceryList != null) {
            textView.setText(groceryList.name);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("groceryList");
            throw null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        Socket socket;
        synchronized (SocketHandler.INSTANCE) {
            socket = SocketHandler.mSocket;
            if (socket == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSocket");
                throw null;
            }
        }
        EventThread.exec(new SocketAction(socket, 1));
    }

    /**
     * Reloads the list and replaces the adapter. A new RecipeClient with selector 6 is passed,
     * with this fragment, to LoadGroceryListItems, which must leave groceryList set. A
     * SelectionAdapter in MODE_DEFAULT is then built over groceryList.items and installed, and the
     * list height is recomputed for it. Needs context set, which onViewCreated does first; calling
     * this earlier throws.
     */
    public final void loadItems() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        RecipeClient recipeClient = new RecipeClient(context, 6);
        Coroutines.runBlocking(new LoadGroceryListItems(this, recipeClient, null));
        Context context2 = this.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        GroceryList groceryList = this.groceryList;
        if (groceryList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryList");
            throw null;
        }
        SelectionAdapter selectionAdapter = new SelectionAdapter(context2, groceryList.items, SelectionAdapter.MODE_DEFAULT);
        this.itemsAdapter = selectionAdapter;
        ListView listView = this.itemsList;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
        listView.setAdapter(selectionAdapter);
        ListView listView2 = this.itemsList;
        if (listView2 != null) {
            NavIdHolder.setListViewHeight(listView2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("groceryListItemsList");
            throw null;
        }
    }
}
