// Stand-in for Google Maps v1 (not served): something drawn over the map that may take taps.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

	public Overlay() {
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** True when the overlay handled the tap. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
