/*
 * Records in checkingAccount whether the sign-in password has at least six characters. The button
 * is enabled only when the email flag signingIn is also set.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SignInPasswordLengthWatcher implements TextWatcher {
    final SignInScreen signInScreen;

    SignInPasswordLengthWatcher(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * The count uses the current text. "abc12" (5 characters) clears the flag and disables the
     * button. "abc123" (6 characters) sets the flag and enables the button only if the email is
     * already valid.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if(editable.toString().length() >= 6) {
            this.signInScreen.checkingAccount = true;
            if(this.signInScreen.checkingAccount && this.signInScreen.signingIn) {
                this.signInScreen.signInButton.setEnabled(true);
            }
        } else {
            this.signInScreen.checkingAccount = false;
            this.signInScreen.signInButton.setEnabled(false);
        }

    }
}
