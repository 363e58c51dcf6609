/*
 * Plain mutable holder for a map place's title, snippet and GeoPoint location; the no-argument
 * constructor leaves all three null.
 */
package com.fenrinia.familysafety.ui;

import com.google.android.maps.GeoPoint;

public final class MapPlaceItem {
	public String title;
	public String snippet;
	public GeoPoint location;

	public MapPlaceItem() {
		super();
	}

	public MapPlaceItem(String title, String snippet, GeoPoint location) {
		super();
		this.title = title;
		this.snippet = snippet;
		this.location = location;
	}
}
