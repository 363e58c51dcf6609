/*
 * Starts a sign-in when the button is pressed: it hides the keyboard, shows a progress dialog,
 * then hands off to runSignInInBackground.
 */
package com.fenrinia.familysafety.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrinia.familyMessenger.R;

final class SignInClickListener implements View.OnClickListener {
    final SignInScreen signInScreen;

    SignInClickListener(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * The keyboard is hidden using the password field's window token. The progress dialog is shown
     * before the background work starts. The sign-in result runnables in this package dismiss it
     * only if it is showing.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager)this.signInScreen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.signInScreen.passwordWatchField.getApplicationWindowToken(), 0);
        this.signInScreen.progressDialog = new ProgressDialog(this.signInScreen.appContext);
        this.signInScreen.progressDialog.setMessage(this.signInScreen.getString(R.string.signin_progress_message));
        this.signInScreen.progressDialog.show();
        this.signInScreen.runSignInInBackground();
    }
}
