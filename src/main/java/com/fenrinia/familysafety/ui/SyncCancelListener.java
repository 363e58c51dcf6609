package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog cancel action that only closes the dialog and starts nothing.
 */
final class SyncCancelListener implements DialogInterface.OnClickListener {
   final CallHistorySyncErrorClickListener errorListener;

   SyncCancelListener(CallHistorySyncErrorClickListener errorListener) {
      this.errorListener = errorListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
