/*
 * Shows the no-free-slots dialog after a sign-in attempt. OK leads to the upgrade screen, and
 * Cancel closes the dialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class SignInNoFreeSlotsRunnable implements Runnable {
    final SignInScreen signInScreen;

    SignInNoFreeSlotsRunnable(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * The progress dialog is dismissed first if it is showing. The new dialog is kept in
     * errorDialog, separate from the alertDialog used by the error runnables.
     */
    @Override
    public final void run() {
        if(this.signInScreen.progressDialog != null && this.signInScreen.progressDialog.isShowing()) {
            this.signInScreen.progressDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.signInScreen.appContext);
        builder.setTitle(R.string.no_free_slots_title);
        builder.setMessage(R.string.no_free_slots_msg);
        builder.setPositiveButton(R.string.ok, new SignInUpgradeClickListener(this));
        builder.setNegativeButton(R.string.cancel, new SignInCancelClickListener(this));
        this.signInScreen.errorDialog = builder.create();
        this.signInScreen.errorDialog.show();
    }
}
