package com.fenrinia.familysafety.ui;

final class SignUpSubmitRunnable implements Runnable {
    final SignUpDelayedRunnable parent;

    SignUpSubmitRunnable(SignUpDelayedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Each outcome is reported through one of the screen's four error runnables.
        this.parent.signUpScreen.accountHelper.submitSignUp(this.parent.signUpScreen.loginField.getText().toString(), this.parent.signUpScreen.passwordWatchField.getText().toString(), this.parent.signUpScreen.passwordErrorTask, this.parent.signUpScreen.unknownErrorTask, this.parent.signUpScreen.termsErrorTask, this.parent.signUpScreen.serverErrorTask);
    }
}
