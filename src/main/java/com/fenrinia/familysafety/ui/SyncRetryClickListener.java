/*
 * Retry button of the sync problem dialog: it reaches Main through the parent listener and calls
 * syncNow, and the dialog closes by AlertDialog's default button behaviour.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class SyncRetryClickListener implements DialogInterface.OnClickListener {
    final SyncProblemDialogClickListener dialogListener;

    SyncRetryClickListener(SyncProblemDialogClickListener syncProblemDialogClickListener) {
        this.dialogListener = syncProblemDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.dialogListener.mainActivity.syncNow();
    }
}
