/*
 * Cancel button handler that stops the countdown before it can send anything, clears the panic
 * flag and closes the activity.
 */
package com.fenrinia.familysafety.widget;

import android.view.View;

final class CancelPanicClickListener implements View.OnClickListener {
	
	final WidgetDialogPanic panic;
	
	CancelPanicClickListener(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void onClick(View v) {
		panic.countDownTimer.cancel();
		WidgetDialogPanic.panicActive = false;
        panic.finish();
	}
}
