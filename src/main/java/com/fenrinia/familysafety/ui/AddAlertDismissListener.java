package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button action that only closes the dialog.
 */
final class AddAlertDismissListener implements DialogInterface.OnClickListener {
   final AddAlert alert;

   AddAlertDismissListener(AddAlert alert) {
      this.alert = alert;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
