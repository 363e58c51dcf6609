package com.brarinix.fenrinia.api.alert.handler;

import android.location.Location;

import org.json.JSONArray;

/**
 * Tells whether a location lies inside an alert's area, the polygon of its points
 * ({lat, lon} in degrees).
 */
public final class RouteMatcher {

	private final double[] lats;
	private final double[] lons;

	public RouteMatcher(JSONArray points) {
		int n = points != null ? points.length() : 0;
		lats = new double[n];
		lons = new double[n];
		for (int i = 0; i < n; i++) {
			lats[i] = points.optJSONObject(i).optDouble("lat");
			lons[i] = points.optJSONObject(i).optDouble("lon");
		}
	}

	/** Even-odd rule; an area of fewer than three points holds nothing. */
	public final boolean matches(Location location) {
		boolean inside = false;
		double y = location.getLatitude();
		double x = location.getLongitude();
		for (int i = 0, j = lats.length - 1; lats.length > 2 && i < lats.length; j = i++) {
			if ((lats[i] > y) != (lats[j] > y) && x < (lons[j] - lons[i]) * (y - lats[i]) / (lats[j] - lats[i]) + lons[i]) {
				inside = !inside;
			}
		}
		return inside;
	}
}
