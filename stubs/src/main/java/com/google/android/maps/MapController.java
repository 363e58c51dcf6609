// Stand-in for Google Maps v1 (not served): moves and zooms its map view.
package com.google.android.maps;

public class MapController {

	private final MapView map;
	/** A span asked before the view had its size, applied when it gets one. */
	private int[] pendingSpan;

	MapController(MapView map) {
		this.map = map;
	}

	public boolean zoomIn() {
		return map.setZoom(map.getZoomLevel() + 1);
	}

	public boolean zoomOut() {
		return map.setZoom(map.getZoomLevel() - 1);
	}

	public void animateTo(GeoPoint point) {
		map.setCenter(point);
	}

	/** Zooms in as far as the span still fits the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (map.getWidth() == 0 || map.getHeight() == 0) {
			pendingSpan = new int[] {latSpanE6, lonSpanE6};
			return;
		}
		pendingSpan = null;
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM && (MapView.pixelsPerDegree(zoom) * lonSpanE6 / 1E6 > map.getWidth()
				|| MapView.pixelsPerDegree(zoom) * latSpanE6 / 1E6 > map.getHeight())) {
			zoom--;
		}
		map.setZoom(zoom);
	}

	void onSizeChanged() {
		if (pendingSpan != null) {
			zoomToSpan(pendingSpan[0], pendingSpan[1]);
		}
	}
}
