package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * Keeps the terms flag in step with its box; the button is enabled only with all three checks met.
 */
final class SignUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SignUpScreen signUpScreen;

    SignUpCheckedListener(SignUpScreen signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.signUpScreen.termsAgreed = isChecked;
        this.signUpScreen.updateSignUpButton(isChecked);
    }
}
