package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.w3_2;
import androidx.drawerlayout.widget.DrawerLayout;

import c2.a_2;

import com.google.android.material.navigation.NavigationView;

import widgets.h_2;
import widgets.r_2;
import widgets.y0_2;

import java.util.ArrayList;

import model.LoadingDialog;

import o3.f_2;

import ui.NavIdHolder;

public final class MainActivity extends r_2 implements a_2 {
    public DrawerLayout drawerLayout;
    public h_2 actionBarDrawerToggle;
    public NavigationView navView;
    public Boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permit blocking work such as network calls on the main thread
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.main_layout);
        f_2.h("findViewById(...)", findViewById);
        this.drawerLayout = (DrawerLayout) findViewById;
       // The toggle is built from drawerLayout, so the drawer lookup above must run first.
       actionBarDrawerToggle = new h_2(this,drawerLayout);
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            f_2.w0("drawerLayout");
            throw null;
        }
        if (drawerLayout.z == null) {
            drawerLayout.z = new ArrayList();
        }
        drawerLayout.z.add(this.actionBarDrawerToggle);
        y0_2 supportActionBar = n();
        if (supportActionBar != null) {
            // Turn on the home-as-up display option
            w3_2 toolbar = (w3_2) supportActionBar.N;
            int displayOptions = toolbar.b;
            supportActionBar.Q = true;
            // Clearing and then setting bit 4 keeps every other option bit. For example, 10
            // (0b1010) becomes 14 (0b1110).
            toolbar.a(displayOptions & ~4 | 4);
        }
        h_2 h2 = this.actionBarDrawerToggle;
        if (h2 == null) {
            f_2.w0("actionBarDrawerToggle");
            throw null;
        }
        DrawerLayout drawerLayout2 = h2.b;
        // Both lookups pass the same value. The first picks the 1.0f or 0.0f start position, and
        // the second picks the matching field used below, so the two must stay in step.
        View e = drawerLayout2.e(8388611);
        h2.a((e != null ? DrawerLayout.m(e) : false) ? 1.0f : 0.0f);
        View e2 = drawerLayout2.e(8388611);
        int i = (e2 != null ? DrawerLayout.m(e2) : false) ? h2.e : h2.d;
        // The flag set below means this warning is logged at most once per toggle.
        if (!h2.f && !h2.a.e()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            h2.f = true;
        }
        h2.a.h(h2.c, i);
        View findViewById2 = findViewById(R.id.nav_view);
        f_2.h("findViewById(...)", findViewById2);
        this.navView = (NavigationView) findViewById2;
        getNavView().setNavigationItemSelectedListener(this);
        // Login state must load before the two menu updates, because both read loggedIn.
        loadLoginState();
        updateAuthMenu();
        updateMenuVisibility();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        f_2.i("item", item);
        h_2 h2 = this.actionBarDrawerToggle;
        if (h2 == null) {
            f_2.w0("actionBarDrawerToggle");
            throw null;
        }
        boolean z = true;
        // Only the home item is handled here. Every other item falls through to the superclass.
        if (item.getItemId() != android.R.id.home) {
            z = false;
        } else {
            h2.b();
        }
        return z ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Throws if called before onCreate has assigned navView.
     */
    public NavigationView getNavView() {
        NavigationView navigationView = this.navView;
        if (navigationView != null) {
            return navigationView;
        }
        f_2.w0("navView");
        throw null;
    }

    /**
     * Replaces loggedIn on every call. Run updateAuthMenu and updateMenuVisibility afterwards so
     * the drawer matches the new state.
     */
    public void loadLoginState() {
        this.loggedIn = new LoadingDialog(this).checkLoggedIn(false);
    }

    public void updateMenuVisibility() {
        // A null loggedIn counts as logged out and hides both items.
        getNavView().getMenu().findItem(R.id.nav_add_recipe).setVisible(this.loggedIn != null ? this.loggedIn : false);
        getNavView().getMenu().findItem(R.id.nav_manage_tags).setVisible(this.loggedIn != null ? this.loggedIn : false);
    }

    public void updateAuthMenu() {
        MenuItem findItem = getNavView().getMenu().findItem(R.id.nav_auth);
        MenuItem findItem2 = getNavView().getMenu().findItem(R.id.nav_account);
        if (f_2.a(this.loggedIn, Boolean.FALSE)) {
            findItem.setTitle(getString(R.string.menu_login));
            findItem2.setVisible(false);
            return;
        }
        findItem.setTitle(getString(R.string.menu_logout));
        findItem2.setVisible(true);
        // The title is menu_account, a space, then the username. For example, "Account" and "cook"
        // give "Account cook".
        findItem2.setTitle(getString(R.string.menu_account) + " " + NavIdHolder.getCurrentUser().username);
    }
}
