/*
 * After a successful sign-in, closes the progress dialog, starts Main as the root of a fresh task
 * and finishes the sign-in screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;

final class SignInSuccessRunnable implements Runnable {
    final SignInScreen signInScreen;

    SignInSuccessRunnable(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * The progress dialog is dismissed before leaving, so it is not left attached to a finishing
     * activity.
     */
    @Override
    public final void run() {
        if(this.signInScreen.progressDialog != null && this.signInScreen.progressDialog.isShowing()) {
            this.signInScreen.progressDialog.dismiss();
        }

        Intent intent = new Intent(this.signInScreen.appContext, Main.class);
        // Main starts with an empty back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.signInScreen.startActivity(intent);
        this.signInScreen.finish();
    }
}
