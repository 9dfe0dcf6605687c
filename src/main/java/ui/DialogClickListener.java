package ui;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog. It cancels the dialog, so the dialog's
 * OnCancelListener runs (MultiSpinner writes its summary there). The number tells the call sites
 * apart; every one of them just closes.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(int caseIndex) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
