/*
 * Dialog button handler that closes the dialog it belongs to and leaves AddAlertInfo state as it
 * is.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    DismissDialogListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
