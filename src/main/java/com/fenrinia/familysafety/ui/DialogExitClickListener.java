package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * No to saving: leaves the drawing without saving it.
 */
final class DialogExitClickListener implements DialogInterface.OnClickListener {
    final AddAlert addAlertActivity;

    DialogExitClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.addAlertActivity.finish();
    }
}
