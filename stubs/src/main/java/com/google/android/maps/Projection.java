// Stand-in for Google Maps v1 (not served): turns points into pixels of the map view and back.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}
