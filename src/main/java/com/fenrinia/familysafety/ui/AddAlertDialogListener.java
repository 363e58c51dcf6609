/*
 * Dialog button handler that tells the owning AddAlert screen to reset its drawing when the button
 * it is attached to is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class AddAlertDialogListener implements DialogInterface.OnClickListener {
    final AddAlert activity;

    AddAlertDialogListener(AddAlert addAlert) {
        this.activity = addAlert;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.resetDrawing();
    }
}
