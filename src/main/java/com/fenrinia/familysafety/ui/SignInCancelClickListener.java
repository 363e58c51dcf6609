/*
 * Closes the sign-in no-free-slots dialog by cancelling it when its Cancel button is pressed.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class SignInCancelClickListener implements DialogInterface.OnClickListener {
    final SignInNoFreeSlotsRunnable parent;

    SignInCancelClickListener(SignInNoFreeSlotsRunnable parent) {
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
