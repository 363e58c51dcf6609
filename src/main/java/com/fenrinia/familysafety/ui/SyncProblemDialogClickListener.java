/*
 * On click, shows a sync problem dialog whose Retry button calls Main's syncNow through
 * SyncRetryClickListener and whose Cancel button only dismisses it.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinia.familyMessenger.R;

final class SyncProblemDialogClickListener implements View.OnClickListener {
    final Main mainActivity;

    SyncProblemDialogClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on the static Main.context on every click, so each tap shows its
        // own dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.context);
        builder.setMessage(R.string.problem_sync_msg);
        builder.setPositiveButton(this.mainActivity.getString(R.string.retry), new SyncRetryClickListener(this));
        builder.setNegativeButton(this.mainActivity.getString(R.string.cancel), new DialogDismissClickListener(this));
        builder.create().show();
    }
}
