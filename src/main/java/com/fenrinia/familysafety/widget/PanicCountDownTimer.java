/*
 * Runs the panic countdown: each tick shows the whole seconds left and vibrates for 100 ms. At the
 * end it shows 0, stores the panic notification, starts the background send, texts the selected
 * contacts, clears the panic flag and closes the activity.
 */
package com.fenrinia.familysafety.widget;

import android.os.CountDownTimer;

final class PanicCountDownTimer extends CountDownTimer {
	
	final WidgetDialogPanic panic;
	
	PanicCountDownTimer(WidgetDialogPanic panic, long timeout, long tickInterval) {
		super(timeout, tickInterval);
		this.panic = panic;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		panic.counterText.setText("" + millisUntilFinished / panic.tickIntervalMs);
        panic.vibrator.vibrate(100);
	}

	@Override
	public final void onFinish() {
        panic.counterText.setText("0");
        panic.sendPanicNotification();
        panic.sendPanicInBackground();
        panic.notifySelectedContacts();
        panic.countDownTimer.cancel();
        WidgetDialogPanic.panicActive = false;
        panic.finish();
	}
}
