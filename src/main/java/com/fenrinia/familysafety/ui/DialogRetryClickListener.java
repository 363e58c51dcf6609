package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Yes to saving: goes on to the alert's details.
 */
final class DialogRetryClickListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    DialogRetryClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.addAlertActivity.refresh();
    }
}
