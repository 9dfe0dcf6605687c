package ui;

import android.app.AlertDialog;
import android.content.Context;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selmevan.stephanieskitchen.R;

/**
 * When handleOnBackPressed runs, it asks for confirmation. The positive button is wired to fragmentManager, and the
 * negative one only to DialogClickListener.
 */
public final class UnsavedChangesCallback extends OnBackPressedCallback {
   public final FragmentActivity host;
   public final FragmentManager fragmentManager;

   public UnsavedChangesCallback(FragmentActivity host, FragmentManager fragmentManager) {
      super(true);
      this.host = host;
      this.fragmentManager = fragmentManager;
   }

   @Override
   public final void handleOnBackPressed() {
      // host is assigned without a cast, so hostContext is itself a Context and supplies the strings.
      Context hostContext = this.host;
      AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
      builder.setTitle(hostContext.getString(R.string.discard_changes_question));
      builder.setPositiveButton(hostContext.getString(R.string.discard), new ConfirmClickListener(0, this.fragmentManager));
      builder.setNegativeButton(hostContext.getString(R.string.cancel), new DialogClickListener(0));
      builder.show();
   }
}
