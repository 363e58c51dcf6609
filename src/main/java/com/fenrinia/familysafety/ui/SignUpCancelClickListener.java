/*
 * Closes the sign-up no-free-slots dialog when its Cancel button is pressed.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class SignUpCancelClickListener implements DialogInterface.OnClickListener {
    final SignUpNoFreeSlotsRunnable parent;

    SignUpCancelClickListener(SignUpNoFreeSlotsRunnable parent) {
        this.parent = parent;
    }

    /**
     * Cancelling also runs any cancel listener set on the dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
