package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Yes to saving: goes on to the alert's details.
 */
final class DialogSaveClickListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    DialogSaveClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.addAlertActivity.openAlertDetails();
    }
}
