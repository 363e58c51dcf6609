/*
 * Performs sign-up with the entered login and password, then posts the integer result back through
 * the screen's handler.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class SignUpTask implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpTask(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * Looper.prepare throws if this thread already has a Looper, so the task must run once on a
     * fresh thread.
     */
    @Override
    public final void run() {
        Looper.prepare();
        int result = this.signUpScreen.accountHelper.signUp(this.signUpScreen.loginField.getText().toString(), this.signUpScreen.passwordWatchField.getText().toString());
        this.signUpScreen.handler.post(new SignUpResultPoster(this, result));
    }
}
