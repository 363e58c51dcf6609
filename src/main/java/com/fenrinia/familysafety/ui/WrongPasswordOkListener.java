/*
 * Closes the wrong-password alert and shows a fresh password prompt so the user can try again.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class WrongPasswordOkListener implements android.content.DialogInterface.OnClickListener {
	final PasswordDialog passwordDialog;
	WrongPasswordOkListener(PasswordDialog passwordDialog) {
		super();
		this.passwordDialog = passwordDialog;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		passwordDialog.showPasswordDialog();
	}
}
