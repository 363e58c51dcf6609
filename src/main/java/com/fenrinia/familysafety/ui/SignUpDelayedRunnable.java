/*
 * Posts the sign-up submission onto the screen's handler, so the submission runs on that handler's
 * thread.
 */
package com.fenrinia.familysafety.ui;

final class SignUpDelayedRunnable implements Runnable {
    final SignUpScreen signUpScreen;

    SignUpDelayedRunnable(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public final void run() {
        this.signUpScreen.handler.post(new SignUpSubmitRunnable(this));
    }
}
