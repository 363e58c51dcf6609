/*
 * Dialog button handler that does nothing itself, so clicking its button only closes the dialog,
 * as AlertDialog buttons do by default.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class NoOpAddAlertDialogListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    NoOpAddAlertDialogListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
