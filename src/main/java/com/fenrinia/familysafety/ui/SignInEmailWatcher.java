/*
 * Records whether the sign-in email is valid in signingIn. The button is enabled only when
 * checkingAccount, set by the password length watcher, is also true.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarinix.fenrinia.api.util.AppUtil;

final class SignInEmailWatcher implements TextWatcher {
    final SignInScreen signInScreen;

    SignInEmailWatcher(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * An invalid address clears the flag and disables the button at once. A valid one never
     * disables it. For example, with a 4-character password checkingAccount is false, so the
     * button is not enabled here.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if(AppUtil.isValidEmail(editable.toString())) {
            this.signInScreen.signingIn = true;
            if(this.signInScreen.checkingAccount && this.signInScreen.signingIn) {
                this.signInScreen.signInButton.setEnabled(true);
            }
        } else {
            this.signInScreen.signingIn = false;
            this.signInScreen.signInButton.setEnabled(false);
        }

    }
}
