/*
 * Carries the integer sign-in result from SignInAuthTask to runResultTask on the thread of the
 * screen's handler.
 */
package com.fenrinia.familysafety.ui;

final class SignInResultPoster implements Runnable {
    final SignInAuthTask parent;
    final int result;

    SignInResultPoster(SignInAuthTask parent, int result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        this.parent.signInScreen.runResultTask(this.result);
    }
}
