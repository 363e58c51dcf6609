/*
 * Closes the activity and clears the panic flag whenever the no-contact dialog is dismissed,
 * including through its OK button.
 */
package com.fenrinia.familysafety.widget;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	
	final WidgetDialogPanic panic;
	
	FinishOnDismissListener(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		panic.activity.finish();
		WidgetDialogPanic.panicActive = false;
	}
}
