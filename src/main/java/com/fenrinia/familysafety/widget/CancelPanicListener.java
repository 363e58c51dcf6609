/*
 * Aborts the panic when the countdown dialog is cancelled by back or an outside touch: it stops
 * the timer, clears the flag and closes the activity.
 */
package com.fenrinia.familysafety.widget;

import android.content.DialogInterface;

final class CancelPanicListener implements DialogInterface.OnCancelListener {
	
	final WidgetDialogPanic panic;
	
	CancelPanicListener(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		panic.countDownTimer.cancel();
		WidgetDialogPanic.panicActive = false;
		panic.finish();
	}
}
