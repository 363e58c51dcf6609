/*
 * Hands the integer result from SignUpTask to runResultTask on the thread of the screen's handler.
 */
package com.fenrinia.familysafety.ui;

final class SignUpResultPoster implements Runnable {
    final SignUpTask parent;
    final int result;

    SignUpResultPoster(SignUpTask parent, int result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        this.parent.signUpScreen.runResultTask(this.result);
    }
}
