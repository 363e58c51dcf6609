// Stand-in for Google Maps v1 (not served). It draws no tiles: a plain background (darker in
// satellite mode) with the overlays on it, placed by an equirectangular projection from the
// centre and zoom; a tap goes to the overlays, top one first.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 15;
	private boolean satellite = false;
	private float downX, downY, startX, startY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MapView(Context context, String apiKey) {
		super(context);
		init();
	}

	/**
	 * Maps v1 throws when a MapView is made outside a MapActivity; this stub does not check that.
	 * The apiKey argument is also ignored here, while Maps v1 uses the key to load tiles.
	 */
	private void init() {
		setWillNotDraw(false);
		setClickable(true);
	}

	static double pixelsPerDegree(int zoom) {
		return 256.0 * (1 << zoom) / 360.0;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public int getZoomLevel() {
		return zoom;
	}

	boolean setZoom(int level) {
		int old = zoom;
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
		return zoom != old;
	}

	void setCenter(GeoPoint point) {
		center = point;
		invalidate();
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	/**
	 * This does nothing here. In Maps v1, passing true shows zoom buttons on the map.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	public boolean isSatellite() {
		return satellite;
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				Point p = out != null ? out : new Point();
				double scale = pixelsPerDegree(zoom) / 1E6;
				p.x = (int) Math.round(getWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) * scale);
				p.y = (int) Math.round(getHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) * scale);
				return p;
			}

			@Override
			public GeoPoint fromPixels(int x, int y) {
				double scale = pixelsPerDegree(zoom) / 1E6;
				return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) / scale),
						(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) / scale));
			}
		};
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		controller.onSizeChanged();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(60, 80, 60) : Color.rgb(232, 228, 216));
		long now = System.currentTimeMillis();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true, now);
			overlay.draw(canvas, this, false, now);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = startX = event.getX();
				downY = startY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				double scale = pixelsPerDegree(zoom) / 1E6;
				center = new GeoPoint((int) (center.getLatitudeE6() + (event.getY() - downY) / scale),
						(int) (center.getLongitudeE6() - (event.getX() - downX) / scale));
				downX = event.getX();
				downY = event.getY();
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getX() - startX) + Math.abs(event.getY() - startY) > 20) {
					return true;
				}
				GeoPoint point = getProjection().fromPixels((int) event.getX(), (int) event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, this)) {
						return true;
					}
				}
				return performClick();
			default:
				return super.onTouchEvent(event);
		}
	}
}
