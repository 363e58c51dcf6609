package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing when clicked.
 */
final class AddAlertNoOpDialogListener implements DialogInterface.OnClickListener {

	final AddAlert screen;

	AddAlertNoOpDialogListener(AddAlert scr) {
		screen = scr;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
