/*
 * After a successful sign-up, closes the progress, opens Main and finishes the sign-up screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;

final class SignUpSuccessRunnable implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpSuccessRunnable(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * Unlike sign-in, no task flags are set here, so Main joins the current task.
     */
    @Override
    public final void run() {
        this.signUpScreen.dismissProgress();
        Intent intent = new Intent(this.signUpScreen.appContext, Main.class);
        this.signUpScreen.startActivity(intent);
        this.signUpScreen.finish();
    }
}
