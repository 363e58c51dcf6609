/*
 * Cancels the password prompt and, when finishOnCancel is set, finishes the screen that opened it.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class PasswordCancelListener implements android.content.DialogInterface.OnClickListener {
	final PasswordDialog passwordDialog;
	
	PasswordCancelListener(PasswordDialog passwordDialog) {
		super();
		
		this.passwordDialog = passwordDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// finishOnCancel starts false in PasswordDialog's constructor; when true, the dialog's
		// context must be an Activity or this cast throws ClassCastException.
		if (passwordDialog.finishOnCancel)
			((Activity)passwordDialog.context).finish();
	}
}
