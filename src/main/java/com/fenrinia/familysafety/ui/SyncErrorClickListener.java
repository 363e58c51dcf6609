/*
 * On click, shows a sync-problem dialog. Its Retry button runs SyncRetryPositiveListener, which
 * calls startSync on the activity. Its Cancel button runs SyncDismissNegativeListener, which
 * closes the dialog. Both child listeners keep a reference to this object and reach the activity
 * through it.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.View;

import com.fenrinia.familyMessenger.R;

final class SyncErrorClickListener implements View.OnClickListener {
    final AlertOccurrences activity;

    SyncErrorClickListener(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setMessage(R.string.problem_sync_msg);
        builder.setPositiveButton(this.activity.getString(R.string.retry), new SyncRetryPositiveListener(this));
        builder.setNegativeButton(this.activity.getString(R.string.cancel), new SyncDismissNegativeListener(this));
        builder.create().show();
    }
}
