/*
 * Hosts the app's navigation drawer and keeps its menu in step with login state. onCreate binds
 * the drawer, hooks an ActionBarDrawerToggle to it and to the up button, registers itself as the
 * drawer's item listener, then reads login state and updates the menu. loggedIn is the shared
 * state: loadLoginState sets it, and updateAuthMenu, updateMenuVisibility and the auth item's
 * branch read it. It must therefore be reloaded before the two update methods run whenever login
 * changes, which is the order the logout path follows.
 */
package com.selmevan.stephanieskitchen;

import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import api.AuthTokenSource;

import model.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import ui.NavIdHolder;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public NavigationView navView;
    /**
     * Boxed, so it can be null; each reader treats null in its own way, as noted where it is read.
     */
    public Boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permit blocking work such as network calls on the main thread
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // setContentView must come before the lookups below, which search the inflated
        // activity_main layout.
        setContentView(R.layout.activity_main);
        View findViewById = findViewById(R.id.main_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.drawerLayout = (DrawerLayout) findViewById;
       // Built right after drawerLayout is assigned; the two string ids are the accessibility
       // descriptions for the open and the closed drawer.
       actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
        }
        // Registering the toggle as a drawer listener lets it follow slide, open and close events
        // and update its indicator.
        drawerLayout.addDrawerListener(this.actionBarDrawerToggle);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Turn on the home-as-up display option
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBarDrawerToggle drawerToggle = this.actionBarDrawerToggle;
        if (drawerToggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBarDrawerToggle");
            throw null;
        }
        // syncState aligns the toggle's indicator with the drawer's current open or closed state,
        // now that it is attached.
        drawerToggle.syncState();
        View findViewById2 = findViewById(R.id.nav_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.navView = (NavigationView) findViewById2;
        getNavView().setNavigationItemSelectedListener(this);
        // loadLoginState must run first, because both update methods read loggedIn.
        loadLoginState();
        updateAuthMenu();
        updateMenuVisibility();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ActionBarDrawerToggle drawerToggle = this.actionBarDrawerToggle;
        if (drawerToggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBarDrawerToggle");
            throw null;
        }
        // Only the home (up) item goes to the toggle, and it is reported as handled whatever the
        // toggle returns; every other item goes to the superclass.
        boolean homeItem = true;
        if (item.getItemId() != android.R.id.home) {
            homeItem = false;
        } else {
            drawerToggle.onOptionsItemSelected(item);
        }
        return homeItem ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item navigates to its screen, then the drawer closes. The auth item opens Login
     * when logged out and logs out when logged in. Manage tags has no screen of its own.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Looks up the NavController owned by the nav_host_fragment container in this activity's
        // layout.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            navController.navigate(R.id.homeFragment);
        } else if (id == R.id.nav_recipes) {
            navController.navigate(R.id.recipesFragment);
        } else if (id == R.id.nav_add_recipe) {
            navController.navigate(R.id.recipeFormFragment);
        } else if (id == R.id.nav_grocery_lists) {
            navController.navigate(R.id.groceryListsFragment);
        } else if (id == R.id.nav_calendar) {
            navController.navigate(R.id.calendarFragment);
        } else if (id == R.id.nav_about) {
            navController.navigate(R.id.aboutFragment);
        } else if (id == R.id.nav_account) {
            navController.navigate(R.id.accountFragment);
        } else if (id == R.id.nav_auth) {
            // areEqual is null-safe, so a null loggedIn counts as logged out here and leads to the
            // login screen.
            if (Intrinsics.areEqual(this.loggedIn, Boolean.TRUE)) {
                // Log out: forget the token and the user, then let the menus follow.
                new AuthTokenSource(this).saveToken(null);
                NavIdHolder.setUser(this, null);
                loadLoginState();
                updateAuthMenu();
                updateMenuVisibility();
                navController.navigate(R.id.homeFragment);
            } else {
                navController.navigate(R.id.loginFragment);
            }
        }
        // Runs for every item, including ids with no branch such as manage tags; returning true
        // marks the item as selected.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public NavigationView getNavView() {
        NavigationView navigationView = this.navView;
        if (navigationView != null) {
            return navigationView;
        }
        // Reached when called before onCreate has assigned navView.
        Intrinsics.throwUninitializedPropertyAccessException("navView");
        throw null;
    }

    public void loadLoginState() {
        // Replaces loggedIn with a fresh result on each call; the false passed in is interpreted
        // inside LoadingDialog.
        this.loggedIn = new LoadingDialog(this).checkLoggedIn(false);
    }

    public void updateMenuVisibility() {
        // A null loggedIn hides both items, just as false does.
        getNavView().getMenu().findItem(R.id.nav_add_recipe).setVisible(this.loggedIn != null ? this.loggedIn : false);
        getNavView().getMenu().findItem(R.id.nav_manage_tags).setVisible(this.loggedIn != null ? this.loggedIn : false);
    }

    public void updateAuthMenu() {
        MenuItem authItem = getNavView().getMenu().findItem(R.id.nav_auth);
        MenuItem accountItem = getNavView().getMenu().findItem(R.id.nav_account);
        // Only an explicit FALSE takes the logged-out branch. True or null shows Logout and an
        // account item titled with the account label, a space and the current user's username.
        if (Intrinsics.areEqual(this.loggedIn, Boolean.FALSE)) {
            authItem.setTitle(getString(R.string.menu_login));
            accountItem.setVisible(false);
            return;
        }
        authItem.setTitle(getString(R.string.menu_logout));
        accountItem.setVisible(true);
        accountItem.setTitle(getString(R.string.menu_account) + " " + NavIdHolder.getCurrentUser().username);
    }
}
