/*
 * Starts the app with native graphics so that views really draw. The test checks that Home is the
 * first screen and that the action bar shows, then opens the drawer through the home item and
 * steps its animation. It finally checks which menu items a logged-out user sees. PNG screenshots
 * of both states are saved under target/.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start of the app; also the README's start command, which leaves screenshots under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {
    @Test
    public void startsOnHomeWithDrawerToggle() throws Exception {
        assertTrue(screen() instanceof Home);
        assertTrue(activity.getSupportActionBar().isShowing());
        screenshot("target/start-home.png");

        // A made-up menu item with android.R.id.home stands for a tap on the drawer toggle in the
        // action bar.
        MenuItem home = new androidx.appcompat.view.menu.ActionMenuItem(activity, 0, android.R.id.home, 0, 0, "");
        assertTrue(activity.onOptionsItemSelected(home));
        DrawerLayout drawer = view(R.id.main_layout);
        // Steps the drawer animation by hand, up to 100 frames of 16 ms, until it is fully open.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.START); i++) {
            drawer.computeScroll();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        screenshot("target/start-drawer.png");

        android.view.Menu menu = activity.getNavView().getMenu();
        assertEquals(activity.getString(R.string.menu_login), menu.findItem(R.id.nav_auth).getTitle().toString());
        // Logged out, the auth item reads as login and the add-recipe, manage-tags and account
        // items are hidden.
        assertFalse(menu.findItem(R.id.nav_add_recipe).isVisible());
        assertFalse(menu.findItem(R.id.nav_manage_tags).isVisible());
        assertFalse(menu.findItem(R.id.nav_account).isVisible());
    }

    private void screenshot(String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view: `createBitmap` throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
