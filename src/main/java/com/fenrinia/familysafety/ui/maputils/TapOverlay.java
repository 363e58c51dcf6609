/*
 * Handles map taps in one of two modes fixed at construction. Outside select mode it passes the
 * tapped point's microdegree coordinates to the callback. In select mode it converts the point to
 * degrees and tests it against the callback's points with RouteMatcher, opening alert details on a
 * match. Both paths then defer to the base Overlay's onTap.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.brarinix.fenrinia.api.alert.handler.RouteMatcher;

import org.json.JSONArray;

public final class TapOverlay extends Overlay {

	private MapCallback callback;

	public boolean selectMode = false;

	public TapOverlay(boolean pSelectMode) {
		this.selectMode = pSelectMode;
	}

	public final void setCallback(MapCallback pCallback) {
		this.callback = pCallback;
	}

	@Override
	public final boolean onTap(GeoPoint p, MapView mapView) {
		
		if (!selectMode) {
		
			// --- Non-Fence select mode
			
			try {
				if (this.callback != null) {
					// Any exception thrown here is swallowed, so a failing callback never breaks
					// the tap.
					this.callback.setPosition(p.getLatitudeE6(), p.getLongitudeE6());
				}
				
			} catch (Exception ex) {
				
				// ignored
			}
			
		} else {
			
			// --- Fence select mode
			
			final JSONArray jsonArray;
			
			if(this.callback != null) {
				jsonArray = this.callback.getPointsJson();
			} else {
				jsonArray = new JSONArray();
			}
			
			final RouteMatcher fenceDetector = new RouteMatcher(jsonArray);
			// Microdegrees become degrees: 12345678 / 1E6 gives 12.345678, which is then narrowed
			// to float.
			final float latitude = (float) (p.getLatitudeE6() / 1E6);
			final float longitude = (float) (p.getLongitudeE6() / 1E6);
			final Location tappedLocation = new Location("Location 1");
			
			tappedLocation.setLatitude(latitude);
			tappedLocation.setLongitude(longitude);
			// The details open only when the tap matches and a callback exists; with no callback
			// the matcher gets an empty array.
			if (fenceDetector.matches(tappedLocation) && this.callback != null) {
				this.callback.openAlertDetails();
			}
		}
		
		return super.onTap(p, mapView);
	}
}
