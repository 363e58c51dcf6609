/*
 * The "no" button of the delete confirmation: it only dismisses the dialog and leaves the alert as
 * it was.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	final AlertOptionsAdapter adapter;
	
	DeleteCancelListener(AlertOptionsAdapter adp) {
		adapter = adp;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
