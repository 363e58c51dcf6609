/*
 * Submits the entered login and password to accountHelper.submitSignUp, together with the screen's
 * success, connection error, auth error and no-free-slots runnables.
 */
package com.fenrinia.familysafety.ui;

final class SignUpSubmitRunnable implements Runnable {
    final SignUpDelayedRunnable parent;

    SignUpSubmitRunnable(SignUpDelayedRunnable parent) {
        this.parent = parent;
    }

    /**
     * The fields are read when this runs, not when it was posted, so any later edits are included.
     */
    @Override
    public final void run() {
        // Each outcome is reported through one of the screen's four result runnables.
        this.parent.signUpScreen.accountHelper.submitSignUp(this.parent.signUpScreen.loginField.getText().toString(), this.parent.signUpScreen.passwordWatchField.getText().toString(), this.parent.signUpScreen.successTask, this.parent.signUpScreen.connectionErrorTask, this.parent.signUpScreen.authErrorTask, this.parent.signUpScreen.noFreeSlotsTask);
    }
}
