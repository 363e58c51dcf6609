/*
 * Background send thread body that prepares a Looper for the new thread, then calls
 * panicSender.send(true).
 */
package com.fenrinia.familysafety.widget;

import android.os.Looper;

final class SendPanicRunnable implements Runnable {
	
	final WidgetDialogPanic panic;
	
	SendPanicRunnable(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void run() {
		Looper.prepare();
        panic.panicSender.send(true);
	}
}
