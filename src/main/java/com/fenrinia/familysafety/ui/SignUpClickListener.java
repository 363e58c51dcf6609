/*
 * Starts a sign-up when the button is pressed: it hides the keyboard, shows a progress dialog,
 * then calls runSignUpInBackground.
 */
package com.fenrinia.familysafety.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrinia.familyMessenger.R;

final class SignUpClickListener implements View.OnClickListener {
    final SignUpScreen signUpScreen;

    SignUpClickListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    /**
     * The keyboard is hidden using the confirm-password field's window token. The dialog reuses
     * the sign-in progress message and is shown before the background work starts. The sign-up
     * result runnables in this package close it through dismissProgress.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager)this.signUpScreen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.signUpScreen.confirmPasswordField.getApplicationWindowToken(), 0);
        this.signUpScreen.progressDialog = new ProgressDialog(this.signUpScreen.appContext);
        this.signUpScreen.progressDialog.setMessage(this.signUpScreen.getString(R.string.signin_progress_message));
        this.signUpScreen.progressDialog.show();
        this.signUpScreen.runSignUpInBackground();
    }
}
