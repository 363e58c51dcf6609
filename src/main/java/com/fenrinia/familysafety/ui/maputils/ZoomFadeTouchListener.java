/*
 * Shows the map's zoom controls with the zoom-in animation on touch down when they are hidden.
 * Touch up starts the zoom-out animation with a new ZoomFadeAnimationListener attached, and a move
 * resets a zoom-out that has already started.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Fades out zoom control after while, else makes it visible on touch. 
 */
final class ZoomFadeTouchListener implements View.OnTouchListener {

	final ZmCustomMapview mapView;

	ZoomFadeTouchListener(ZmCustomMapview mapView) {
		this.mapView = mapView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch ( event.getAction() ) {

		case MotionEvent.ACTION_DOWN :

			if (!mapView.zoomControls.isShown()) {
				mapView.zoomControls.setVisibility(View.VISIBLE);
				mapView.zoomControls.startAnimation(mapView.zoomInAnimation);
			}
			break;

		case MotionEvent.ACTION_UP :

			mapView.zoomControls.startAnimation(mapView.zoomOutAnimation);
			mapView.zoomOutAnimation.setAnimationListener(new ZoomFadeAnimationListener(this));
			break;

		case MotionEvent.ACTION_MOVE :

			if (mapView.zoomOutAnimation.hasStarted())
				mapView.zoomOutAnimation.reset();
			break;
		}

		// Returning false leaves the touch for the map to handle as well.
		return false;
	}
}
