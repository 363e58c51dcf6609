/*
 * Closes the activity and clears the panic flag when the no-contact dialog is cancelled; no
 * countdown is ever started on that path.
 */
package com.fenrinia.familysafety.widget;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	
	final WidgetDialogPanic panic;
	
	FinishOnCancelListener(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		panic.activity.finish();
		WidgetDialogPanic.panicActive = false;
	}
}
