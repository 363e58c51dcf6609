// Stand-in for Google Maps v1 (not served): draws its items' markers at their points and hands a
// tap on a marker to onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Puts the marker's bottom centre on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(), marker.getIntrinsicWidth() / 2, 0);
		}
		return marker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected boolean onTap(int index) {
		return false;
	}

	private Drawable marker(Item item) {
		Drawable marker = item.getMarker(0);
		return marker != null ? marker : defaultMarker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// This stub draws nothing in the shadow pass. Maps v1 draws a slanted shadow of each
		// marker in that pass.
		if (shadow) {
			return;
		}
		Point at = new Point();
		for (Item item : items) {
			Drawable marker = marker(item);
			if (marker != null) {
				mapView.getProjection().toPixels(item.getPoint(), at);
				canvas.save();
				canvas.translate(at.x, at.y);
				marker.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Point at = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			Drawable marker = marker(items.get(i));
			if (marker != null) {
				mapView.getProjection().toPixels(items.get(i).getPoint(), at);
				Rect bounds = new Rect(marker.getBounds());
				bounds.offset(at.x, at.y);
				if (bounds.contains(tap.x, tap.y)) {
					return onTap(i);
				}
			}
		}
		return false;
	}
}
