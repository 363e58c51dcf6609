/*
 * Checks the sign-up email on every edit and records the result in emailValid. It shows or clears
 * a hint under the field and passes the result to updateSignUpButton.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;

final class SignUpEmailWatcher implements TextWatcher {
    final SignUpScreen signUpScreen;

    SignUpEmailWatcher(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * In both branches emailValid is set before updateSignUpButton runs, so the button logic sees
     * the current email state. A valid address hides the hint and blanks its text. An invalid one
     * shows the valid_email text in the yellow_logo color.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        if(AppUtil.isValidEmail(editable.toString())) {
            this.signUpScreen.emailValid = true;
            // An invalid email shows the hint and disables the button.
            this.signUpScreen.emailObsLabel.setVisibility(View.GONE);
            this.signUpScreen.emailObsLabel.setText("");
            this.signUpScreen.updateSignUpButton(true);
        } else {
            this.signUpScreen.emailObsLabel.setVisibility(View.VISIBLE);
            this.signUpScreen.emailObsLabel.setTextColor(this.signUpScreen.appContext.getResources().getColor(R.color.yellow_logo));
            this.signUpScreen.emailObsLabel.setText(this.signUpScreen.appContext.getResources().getString(R.string.valid_email));
            this.signUpScreen.emailValid = false;
            this.signUpScreen.updateSignUpButton(false);
        }

    }
}
