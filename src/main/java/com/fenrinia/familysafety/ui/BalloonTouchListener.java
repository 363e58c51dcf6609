/*
 * Resizes and drags the shared balloon on touch: pressing grows its height, lifting shrinks it,
 * and moving slides it to the finger's screen x position.
 */
package com.fenrinia.familysafety.ui;

import android.view.MotionEvent;
import android.view.View;

final class BalloonTouchListener implements android.view.View.OnTouchListener {
	final ZmSliderBalloon balloon;
	BalloonTouchListener(ZmSliderBalloon balloon) {
		super();
		this.balloon = balloon;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// layoutParams and balloonView are static on ZmSliderBalloon, so all callers edit one
			// balloon; the params are set back on the view so the new height is laid out.
			ZmSliderBalloon.layoutParams
			.height = balloon.measureHeight(110);
			ZmSliderBalloon.balloonView.setLayoutParams(ZmSliderBalloon.layoutParams);
			break;
		}
		case MotionEvent.ACTION_UP: {
			ZmSliderBalloon.layoutParams
					.height = balloon.measureHeight(44);
			ZmSliderBalloon.balloonView.setLayoutParams(ZmSliderBalloon.layoutParams);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// getRawX is in screen coordinates, not relative to the touched view.
			balloon.moveTo((int) event.getRawX());
			break;
		}
		}
		// Returning true consumes the down event, which keeps move and up events coming to this
		// listener.
		return true;
	}
}
