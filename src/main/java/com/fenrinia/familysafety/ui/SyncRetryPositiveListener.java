/*
 * Retry-button handler for the sync-problem dialog; it starts a new sync on the AlertOccurrences
 * screen held by the parent listener.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class SyncRetryPositiveListener implements DialogInterface.OnClickListener {
    final SyncErrorClickListener parent;

    SyncRetryPositiveListener(SyncErrorClickListener syncErrorClickListener) {
        this.parent = syncErrorClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.parent.activity.startSync();
    }
}
