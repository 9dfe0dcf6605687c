package ui;

import android.app.AlertDialog;
import android.content.Context;

import androidx.activity.n_2;
import androidx.fragment.app.d0_2;
import androidx.fragment.app.t0_2;

/**
 * When a() runs, it asks for confirmation. The positive button is wired to navigator, and the
 * negative one only to DismissClickListener.
 */
public final class UnsavedChangesCallback extends n_2 {
   public final d0_2 host;
   public final t0_2 navigator;

   public UnsavedChangesCallback(d0_2 host, t0_2 navigator) {
      super(true);
      this.host = host;
      this.navigator = navigator;
   }

   @Override
   public final void a() {
      // host is assigned without a cast, so d0_2 is itself a Context and supplies the strings.
      Context hostContext = this.host;
      AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
      builder.setTitle(hostContext.getString(2131886179));
      builder.setPositiveButton(hostContext.getString(2131886187), new ConfirmClickListener(0, this.navigator));
      builder.setNegativeButton(hostContext.getString(2131886153), new DismissClickListener(0));
      builder.show();
   }
}
