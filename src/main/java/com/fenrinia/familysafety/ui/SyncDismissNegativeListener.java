/*
 * Cancel-button handler for the sync-problem dialog built by SyncErrorClickListener; it only
 * dismisses that dialog.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class SyncDismissNegativeListener implements DialogInterface.OnClickListener {
    final SyncErrorClickListener parent;

    SyncDismissNegativeListener(SyncErrorClickListener syncErrorClickListener) {
        this.parent = syncErrorClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
