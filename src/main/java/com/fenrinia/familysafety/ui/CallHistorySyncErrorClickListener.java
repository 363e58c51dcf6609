package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinia.familyMessenger.R;

/**
 * Shows a sync problem dialog offering a retry or cancel.
 */
final class CallHistorySyncErrorClickListener implements View.OnClickListener {
   final CallHistory history;

   CallHistorySyncErrorClickListener(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.history.context);
      builder.setMessage(R.string.problem_sync_msg);
      // Retry goes back through the history's reload.
      builder.setPositiveButton(this.history.getString(R.string.retry), new SyncRetryListener(this));
      builder.setNegativeButton(this.history.getString(R.string.cancel), new SyncCancelListener(this));
      builder.create().show();
   }
}
