package model;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

import api.AuthTokenSource;
import ui.NavIdHolder;

/** Tells whether a user is logged in, and shows a progress dialog while a call is running. */
public class LoadingDialog {
    private final Context context;
    private AlertDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /** True when a login token is stored and, if requireUser, the logged-in user too. */
    public boolean checkLoggedIn(boolean requireUser) {
        boolean hasToken = new AuthTokenSource(context).getToken() != null;
        return hasToken && (!requireUser || NavIdHolder.getUser() != null);
    }

    /** Shows (true) or closes (false) a modal progress dialog. */
    public void setLoading(boolean loading) {
        if (loading) {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
            }
            dialog.show();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
