/*
 * Draws a marker bitmap on the map at one geographic point, which setLocation must supply before
 * the map first draws the overlay, because each draw pass projects it to screen pixels. The bitmap
 * is decoded from resources and rescaled on every pass.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.fenrinia.familyMessenger.R;

/**
 * Draws a map marker at the given location. 
 */
public final class MarkerOverlay extends Overlay {

	public Context context;
	public GeoPoint location;

	public MarkerOverlay(Context context){
		super();
		this.context = context;
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	@Override
	public boolean draw(Canvas canvas, MapView mv, boolean shadow, long when) { 
		super.draw(canvas, mv, shadow);
		Point screenPts = new Point();
		mv.getProjection().toPixels(this.location, screenPts); 
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.map_marker);
		DisplayMetrics metrics = new DisplayMetrics();

		bmp.setDensity(metrics.densityDpi);
		// Doubling the base sizes gives a fixed 50 by 86 pixel marker.
		int width = Double.valueOf(25*2).intValue();
		int height = Double.valueOf(43*2).intValue(); 
		bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		int bmpHeight = bmp.getHeight();
		// The image's bottom edge rests on the point, and the point sits 30 pixels in from the
		// image's left edge.
		canvas.drawBitmap(bmp, screenPts.x-30, screenPts.y-(bmpHeight), null); 
		return true;
	}
}
