/*
 * Dialog button listener for the password screen that cancels the dialog, whichever button was
 * pressed.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final PasswordScreen screen;

	CancelDialogListener(PasswordScreen scr) {
		screen = scr;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
