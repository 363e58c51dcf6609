package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog retry action that reloads the call history held by the error listener.
 */
final class SyncRetryListener implements DialogInterface.OnClickListener {
   final CallHistorySyncErrorClickListener errorListener;

   SyncRetryListener(CallHistorySyncErrorClickListener errorListener) {
      this.errorListener = errorListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.errorListener.history.reload();
   }
}
