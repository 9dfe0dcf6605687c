/*
 * Robolectric tests that drive MainActivity through the inherited AppTest helpers. Each test types
 * into fields, clicks buttons or menu items, and then checks the current screen's class, the
 * latest toast, field errors and the drawer menu. The private helpers open the account forms, fill
 * them in, and read field errors, menu titles and strings.
 */
package com.selmevan.stephanieskitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import api.AuthTokenSource;
import ui.NavIdHolder;

/** Drawer navigation and the account screens: log in/out, create an account, forgot password, account. */
public class AccountsTest extends AppTest {
    @Test
    public void drawerOpensEachScreenAndCloses() {
        // Logs in first, because assertMenu shows that the Account, Add recipe and Manage tags
        // items are visible only when logged in.
        login("stephanie@example.com", "stephanie-pass");
        // This array and screens are parallel: item i must open screens[i]. Both Home and Manage
        // tags are expected to land on Home.
        int[] items = {R.id.nav_recipes, R.id.nav_add_recipe, R.id.nav_grocery_lists, R.id.nav_calendar,
                R.id.nav_about, R.id.nav_account, R.id.nav_home, R.id.nav_manage_tags};
        Class<?>[] screens = {Recipes.class, RecipeForm.class, GroceryLists.class, Calendar.class,
                About.class, Account.class, Home.class, Home.class};
        DrawerLayout drawer = view(R.id.main_layout);
        for (int i = 0; i < items.length; i++) {
            // The drawer opens without animation, so its menu item can be picked at once.
            drawer.openDrawer(Gravity.START, false);
            menu(items[i]);
            assertEquals(screens[i], screen().getClass());
            assertFalse(drawerOpen());
            // The About screen is also checked for its text.
            if (items[i] == R.id.nav_about) assertTrue(shows(s(R.string.about_text)));
        }
    }

    @Test
    public void logInAndOutSurvivingRestart() {
        // A wrong password leaves the user on Login with a failure toast and the logged-out menu.
        login("stephanie@example.com", "wrong-pass");
        assertEquals(s(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login);
        assertMenu(false);

        type(R.id.passwordInput, "stephanie-pass");
        click(R.id.loginButton);
        assertTrue(screen() instanceof Home);
        assertMenu(true);
        // A fresh MainActivity must read the login back from stored state, so the logged-in menu
        // shows it survived.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertMenu(true);

        // While logged in, the auth item logs out: the screen stays Home and both the token and
        // the stored user are cleared.
        menu(R.id.nav_auth);
        assertTrue(screen() instanceof Home);
        assertNull(new AuthTokenSource(activity).getToken());
        assertNull(NavIdHolder.getUser());
        assertMenu(false);
    }

    @Test
    public void createAccountThenLogIn() {
        createAccount("Nina", "nina@example.com", "nina-pass-1", "nina-pass-1");
        assertEquals(s(R.string.create_account_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login);
        type(R.id.usernameInput, "nina@example.com");
        type(R.id.passwordInput, "nina-pass-1");
        click(R.id.loginButton);
        assertTrue(screen() instanceof Home);
        // The account item's title is the menu_account text, a space, then the email.
        assertEquals(s(R.string.menu_account) + " nina@example.com", title(R.id.nav_account));
    }

    @Test
    public void createAccountChecksEachFieldAndRefusal() {
        // With every field empty, the name, email and password errors all show at once.
        createAccount("", "", "", "");
        assertEquals(s(R.string.name_required), error(R.id.account_name));
        assertEquals(s(R.string.invalid_email), error(R.id.account_email));
        assertEquals(s(R.string.fragment_create_account_password_length), error(R.id.account_password));

        // Here the name passes, "nina@" fails the email check and the passwords differ. No toast
        // has appeared, since neither invalid form got past its checks.
        createAccount("Nina", "nina@", "nina-pass-1", "nina-pass-2");
        assertNull(error(R.id.account_name));
        assertEquals(s(R.string.invalid_email), error(R.id.account_email));
        assertEquals(s(R.string.confirm_missing_or_match), error(R.id.account_password));
        assertNull(ShadowToast.getTextOfLatestToast());

        // The email already belongs to an account, so the backend refuses it and the form stays
        // open with the failure toast.
        createAccount("Nina", "stephanie@example.com", "nina-pass-1", "nina-pass-1");
        assertEquals(s(R.string.create_account_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof CreateAccount);
    }

    @Test
    public void forgotPasswordChecksEmailThenReturns() {
        // While logged out, the auth item opens Login, which leads to the forgot-password form.
        menu(R.id.nav_auth);
        click(R.id.forgotPasswordButton);
        // "stephanie" has no domain, so it fails the email check before anything is sent.
        type(R.id.forgot_email, "stephanie");
        click(R.id.forgot_submit);
        assertEquals(s(R.string.valid_email_required), error(R.id.forgot_email));
        assertTrue(screen() instanceof ForgotPassword);
        assertNull(ShadowToast.getTextOfLatestToast());

        type(R.id.forgot_email, "stephanie@example.com");
        click(R.id.forgot_submit);
        assertEquals(s(R.string.reset_email_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login);
    }

    @Test
    public void accountChangesNameAndPassword() throws Exception {
        login("stephanie@example.com", "stephanie-pass");
        menu(R.id.nav_account);
        assertEquals("Stephanie", text(R.id.account_name));
        // Blank password fields change only the name. The new name is checked both on the reopened
        // screen and in the user returned by a direct /login call.
        saveAccount("Steph", "", "", "");
        assertEquals(s(R.string.update_account_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Home);
        menu(R.id.nav_account);
        assertEquals("Steph", text(R.id.account_name));
        assertEquals("Steph", api("POST", "/login", "{\"username\":\"stephanie@example.com\",\"password\":\"stephanie-pass\"}", null)
                .getAsJsonObject("data").getAsJsonObject("user").get("name").getAsString());

        // A password change needs the correct current password. Afterwards the old password must
        // fail to log in.
        saveAccount("Steph", "stephanie-pass", "new-pass-1", "new-pass-1");
        assertEquals(s(R.string.update_account_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Home);
        menu(R.id.nav_auth);
        login("stephanie@example.com", "stephanie-pass");
        assertTrue(screen() instanceof Login);
        type(R.id.passwordInput, "new-pass-1");
        click(R.id.loginButton);
        assertTrue(screen() instanceof Home);
    }

    @Test
    public void accountChecksNameAndPasswords() throws Exception {
        login("stephanie@example.com", "stephanie-pass");
        // Each save trips one check in turn: name, missing current password, wrong current
        // password, confirm mismatch, then length ("short" matches but is too short).
        saveAccount("", "", "", "");
        assertEquals(s(R.string.name_required), error(R.id.account_name));
        saveAccount("Stephanie", "", "new-pass-1", "new-pass-1");
        assertEquals(s(R.string.current_password_required), error(R.id.account_current_password));
        saveAccount("Stephanie", "wrong-pass", "new-pass-1", "new-pass-1");
        assertEquals(s(R.string.incorrect_current_password), error(R.id.account_current_password));
        saveAccount("Stephanie", "stephanie-pass", "new-pass-1", "new-pass-2");
        assertEquals(s(R.string.confirm_missing_or_match), error(R.id.account_password));
        saveAccount("Stephanie", "stephanie-pass", "short", "short");
        assertEquals(s(R.string.fragment_create_account_password_length), error(R.id.account_password));
        assertTrue(screen() instanceof Account);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Ends by getting a token with the original password, which none of the refused saves may
        // have changed.
        token("stephanie@example.com", "stephanie-pass");
    }

    /**
     * Starts again from the Login screen on each call, then opens Create account and fills every
     * field.
     */
    private void createAccount(String name, String email, String password, String confirm) {
        menu(R.id.nav_auth);
        click(R.id.createAccountButton);
        fill(name, password, confirm);
        type(R.id.account_email, email);
        click(R.id.account_save);
    }

    /**
     * Reopens the Account screen on each call; the current password is typed after the other
     * fields.
     */
    private void saveAccount(String name, String current, String password, String confirm) {
        menu(R.id.nav_account);
        fill(name, password, confirm);
        type(R.id.account_current_password, current);
        click(R.id.account_save);
    }

    private void fill(String name, String password, String confirm) {
        type(R.id.account_name, name);
        type(R.id.account_password, password);
        type(R.id.account_password_confirm, confirm);
    }

    private void assertMenu(boolean loggedIn) {
        assertEquals(s(loggedIn ? R.string.menu_logout : R.string.menu_login), title(R.id.nav_auth));
        android.view.Menu menu = activity.getNavView().getMenu();
        assertEquals(loggedIn, menu.findItem(R.id.nav_account).isVisible());
        assertEquals(loggedIn, menu.findItem(R.id.nav_add_recipe).isVisible());
        assertEquals(loggedIn, menu.findItem(R.id.nav_manage_tags).isVisible());
        if (loggedIn) assertEquals(s(R.string.menu_account) + " stephanie@example.com", title(R.id.nav_account));
    }

    private boolean drawerOpen() {
        DrawerLayout drawer = view(R.id.main_layout);
        // Steps the closing drawer at 16 ms a frame for at most 100 frames (1.6 s) while it is
        // still visible, then reports whether it is fully open.
        for (int i = 0; i < 100 && drawer.isDrawerVisible(Gravity.START); i++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** Whether the current screen shows a view with this text. */
    private boolean shows(String expected) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen().getView().findViewsWithText(found, expected, android.view.View.FIND_VIEWS_WITH_TEXT);
        // Only the first matching view is checked, and it must actually be on screen.
        return !found.isEmpty() && found.get(0).isShown();
    }

    private String error(int id) {
        // A field without an error gives null, which the tests compare with assertNull.
        CharSequence e = ((EditText) view(id)).getError();
        return e == null ? null : e.toString();
    }

    private String title(int itemId) {
        return activity.getNavView().getMenu().findItem(itemId).getTitle().toString();
    }

    private String s(int res) {
        return activity.getString(res);
    }
}
