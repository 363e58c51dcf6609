/*
 * When tapped, checks the typed password with PasswordValidator and passes the screen to its
 * accept or reject handler.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.auth.PasswordValidator;

final class PasswordCheckListener implements View.OnClickListener {

	final PasswordScreen screen;

	PasswordCheckListener(PasswordScreen scr) {
		screen = scr;
	}

	public final void onClick(View v) {
		if (PasswordValidator.isPasswordValid(screen.passwordField.getText().toString(), screen.context))
			PasswordScreen.onPasswordAccepted(screen);
		else
			PasswordScreen.onPasswordRejected(screen);
	}
}
