package ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import api.AuthTokenSource;
import model.User;

/** The logged-in user (kept in the session preferences) and the list height helper. */
public final class NavIdHolder {
    private NavIdHolder() {
    }

    /** Stores the user of a login; null removes it (log out). */
    public static void setUser(Context context, User user) {
        context.getSharedPreferences(AuthTokenSource.PREFS, Context.MODE_PRIVATE).edit()
                .putString("user", user == null ? null : new Gson().toJson(user)).apply();
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static User getUser() {
        String json = AuthTokenSource.appContext.getSharedPreferences(AuthTokenSource.PREFS, Context.MODE_PRIVATE)
                .getString("user", null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /** The logged-in user, or a blank one (id 0, no admin rights) when nobody is logged in. */
    public static User getCurrentUser() {
        User user = getUser();
        return user == null ? new User(0, "", "", false) : user;
    }

    /** Sets the list's height to the sum of its rows, so it shows every item inside a scroll view. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
