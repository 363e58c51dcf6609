/*
 * Performs sign-in with the entered login and password, then posts the integer result back through
 * the screen's handler.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class SignInAuthTask implements Runnable {
    final SignInScreen signInScreen;

    SignInAuthTask(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * Looper.prepare throws if the thread already has a Looper, so this must run once on a fresh
     * thread.
     */
    @Override
    public final void run() {
        Looper.prepare();
        int result = this.signInScreen.accountHelper.signIn(this.signInScreen.loginField.getText().toString(), this.signInScreen.passwordWatchField.getText().toString());
        this.signInScreen.handler.post(new SignInResultPoster(this, result));
    }
}
