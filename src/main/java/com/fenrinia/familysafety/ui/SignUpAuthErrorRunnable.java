/*
 * Closes the sign-up progress through dismissProgress and shows an authentication error alert.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class SignUpAuthErrorRunnable implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpAuthErrorRunnable(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * The sign-in error title and message strings are reused. The alert replaces the screen's
     * alertDialog reference.
     */
    @Override
    public final void run() {
        this.signUpScreen.dismissProgress();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.signUpScreen.appContext);
        builder.setTitle(R.string.signin_auth_error_title);
        builder.setMessage(R.string.signin_auth_error_message);
        this.signUpScreen.alertDialog = builder.create();
        this.signUpScreen.alertDialog.show();
    }
}
