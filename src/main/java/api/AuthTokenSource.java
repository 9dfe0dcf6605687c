package api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login token, kept in the app's session preferences from login on. Creating one also keeps
 * the application context, from which RecipeHttp reads the server address and NavIdHolder the
 * stored user.
 */
public class AuthTokenSource {
    public static final String PREFS = "session";
    public static Context appContext;

    private final SharedPreferences prefs;

    public AuthTokenSource(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The token stored at login, or null when nobody is logged in. */
    public String getToken() {
        return prefs.getString("token", null);
    }

    /** Stores the token of a login; null removes it (log out). */
    public void saveToken(String token) {
        prefs.edit().putString("token", token).apply();
    }
}
