/*
 * Closes the sign-in progress dialog and shows the authentication error alert.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class SignInAuthErrorRunnable implements Runnable {
    final SignInScreen signInScreen;

    SignInAuthErrorRunnable(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * The progress dialog is dismissed only when it exists and is showing, so a missing or closed
     * one is skipped. The new alert is kept in alertDialog and replaces any earlier reference.
     */
    @Override
    public final void run() {
        if(this.signInScreen.progressDialog != null && this.signInScreen.progressDialog.isShowing()) {
            this.signInScreen.progressDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.signInScreen.appContext);
        builder.setTitle(R.string.signin_auth_error_title);
        builder.setMessage(R.string.signin_auth_error_message);
        this.signInScreen.alertDialog = builder.create();
        this.signInScreen.alertDialog.show();
    }
}
