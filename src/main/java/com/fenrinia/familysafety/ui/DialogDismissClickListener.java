/*
 * Negative-button handler for the sync problem dialog that only dismisses the dialog; the stored
 * parent listener is never read here.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final SyncProblemDialogClickListener dialogListener;

    DialogDismissClickListener(SyncProblemDialogClickListener syncProblemDialogClickListener) {
        this.dialogListener = syncProblemDialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
