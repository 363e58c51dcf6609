/*
 * Dialog button handler that ignores the dialog and the button pressed and simply calls Main's
 * onConfirm.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Main mainActivity;

    ConfirmClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.mainActivity.onConfirm();
    }
}
