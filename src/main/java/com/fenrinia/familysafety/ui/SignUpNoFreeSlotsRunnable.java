/*
 * Shows the no-free-slots dialog during sign-up. OK opens the upgrade screen, and Cancel closes
 * the dialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class SignUpNoFreeSlotsRunnable implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpNoFreeSlotsRunnable(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * Progress is closed first through dismissProgress. The dialog is kept in errorDialog, apart
     * from alertDialog.
     */
    @Override
    public final void run() {
        this.signUpScreen.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.signUpScreen.appContext);
        builder.setTitle(R.string.no_free_slots_title);
        builder.setMessage(R.string.no_free_slots_msg);
        builder.setPositiveButton(R.string.ok, new SignUpUpgradeClickListener(this));
        builder.setNegativeButton(R.string.cancel, new SignUpCancelClickListener(this));
        this.signUpScreen.errorDialog = builder.create();
        this.signUpScreen.errorDialog.show();
    }
}
