package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing when clicked.
 */
final class AddAlertDialogListener2 implements DialogInterface.OnClickListener {

	final AddAlert screen;

	AddAlertDialogListener2(AddAlert scr) {
		screen = scr;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
