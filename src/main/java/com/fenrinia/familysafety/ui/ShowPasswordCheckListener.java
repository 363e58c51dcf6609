/*
 * Switches the sign-in password field between plain and masked text as the show-password box
 * changes.
 */
package com.fenrinia.familysafety.ui;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SignInScreen signInScreen;

    ShowPasswordCheckListener(SignInScreen signInScreen) {
        this.signInScreen = signInScreen;
    }

    /**
     * The state is read from showPasswordBox, not from isChecked. A null transformation shows the
     * text, and a new PasswordTransformationMethod masks it again.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(this.signInScreen.showPasswordBox.isChecked()) {
            this.signInScreen.passwordField.setTransformationMethod(null);
        } else {
            this.signInScreen.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }

    }
}
