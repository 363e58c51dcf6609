package com.fenrinia.familysafety.ui.maputils;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the zoom controls once they have faded out.
 */
final class ZoomFadeAnimationListener implements Animation.AnimationListener {

	final ZoomFadeTouchListener touchListener;

	ZoomFadeAnimationListener(ZoomFadeTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		touchListener.mapView.zoomControls.setVisibility(View.GONE);
	}
}
