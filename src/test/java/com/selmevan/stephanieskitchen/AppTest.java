package com.selmevan.stephanieskitchen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in afresh and the app at its launcher activity; drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        backend.Backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer menu item, as a tap on it does. */
    protected void menu(int itemId) {
        MenuItem item = activity.getNavView().getMenu().findItem(itemId);
        activity.onNavigationItemSelected(item);
        idle();
    }

    /** The fragment the navigation host shows now. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        idle();
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceName(id));
        return view;
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Logs in through the drawer's Login item and the Login screen. */
    protected void login(String username, String password) {
        menu(R.id.nav_auth);
        type(R.id.usernameInput, username);
        type(R.id.passwordInput, password);
        click(R.id.loginButton);
    }

    /** Calls the backend directly, to set up data that other screens made. */
    protected static JsonObject api(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    protected static String token(String username, String password) throws Exception {
        return api("POST", "/login", "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}", null)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The drawable resource an image shows, or 0 or below for a decoded picture. */
    protected static int resId(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A decoded picture, not one of the app's drawables (placeholder, error or default art). */
    protected static boolean picture(View image) {
        return resId(image) <= 0;
    }
}
