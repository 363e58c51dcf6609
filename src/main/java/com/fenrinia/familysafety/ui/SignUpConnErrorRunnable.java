/*
 * Closes the sign-up progress and shows a connection error alert using the sign-in error strings.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class SignUpConnErrorRunnable implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpConnErrorRunnable(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * The alert replaces the screen's alertDialog reference, so only the latest one stays
     * reachable from the screen.
     */
    @Override
    public final void run() {
        this.signUpScreen.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.signUpScreen.appContext);
        builder.setTitle(R.string.signin_conn_error_title);
        builder.setMessage(R.string.signin_conn_error_message);
        this.signUpScreen.alertDialog = builder.create();
        this.signUpScreen.alertDialog.show();
    }
}
