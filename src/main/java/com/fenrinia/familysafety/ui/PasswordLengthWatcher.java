package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenrinia.familyMessenger.R;

/**
 * Asks for a password of six characters or more, then checks it against its confirmation.
 */
final class PasswordLengthWatcher implements TextWatcher {
    final SignUpScreen signUpScreen;

    PasswordLengthWatcher(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() >= 6) {
            this.signUpScreen.passwordObsLabel.setVisibility(View.GONE);
            this.signUpScreen.checkPasswordsMatch();
        } else {
            this.signUpScreen.passwordObsLabel.setVisibility(View.VISIBLE);
            this.signUpScreen.passwordObsLabel.setTextColor(this.signUpScreen.getResources().getColor(R.color.yellow_logo));
            this.signUpScreen.passwordObsLabel.setText(R.string.password_too_short);
            this.signUpScreen.updateSignUpButton(false);
        }
    }
}
