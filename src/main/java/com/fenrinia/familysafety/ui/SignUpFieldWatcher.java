/*
 * Re-checks the sign-up password fields after every edit by calling checkPasswordsMatch.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class SignUpFieldWatcher implements TextWatcher {
    final SignUpScreen signUpScreen;

    SignUpFieldWatcher(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Deletions fire this too, so clearing a field re-runs the check against the current text.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        this.signUpScreen.checkPasswordsMatch();
    }
}
