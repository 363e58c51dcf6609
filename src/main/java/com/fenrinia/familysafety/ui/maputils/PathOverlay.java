/*
 * Draws a list of map points as either a stroked route or a filled shape, projecting them again on
 * every pass. With two or more points, an unfilled path is stroked 4 pixels wide at full opacity.
 * It can also get the xmark bitmap on the first point and the dot and ring from drawEndMarker on
 * the last. A filled path is painted with the constructor's alpha and gets no markers. A single
 * point gets only the end marker, and an empty list draws nothing. Each pass ends by invalidating
 * the map view, which requests another redraw.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

/**  
* A class to draw line and polygon overlay on the Google map. 
*/
public final class PathOverlay extends Overlay {
 
	final private int DEFAULT_MARKER_RADIUS = 4;
	
	/**
	 * Must hold GeoPoint objects, because draw casts each element.
	 */
	private List points;
	private int color = Color.BLACK;
	/**
	 * Opacity from 0 to 255, used only for filled shapes; stroked paths always draw at 255.
	 */
	private int alpha = 50;
	private boolean filled = false;
	private Projection projection;
	private Context context;
	private boolean showEndMarker = true;
	private boolean showStartMarker = true;

	public PathOverlay(Context context, List points, int color, int alpha, boolean filled, boolean showEndMarker, boolean showStartMarker){
		super();
		this.color = color;
		this.alpha = alpha;
		this.points = points;
		this.filled = filled;
		this.context = context;
		this.showEndMarker = showEndMarker;
		this.showStartMarker = showStartMarker;
	}
 
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow){
		super.draw(canvas, mapView, true);
		
		Paint paint  = new Paint();
		paint.setDither(true);
		paint.setStrokeJoin(Join.MITER);
		paint.setStrokeCap(Cap.BUTT);
		Path polyPath = new Path();
		List<Point> sPoints = new ArrayList<Point>();
		projection = mapView.getProjection();

		Integer lastX = null;
		Integer lastY = null;
		
		if (points.size() > 1) { 

			for(int i = 0; i < points.size(); i++) {
				sPoints.add(new Point());
				projection.toPixels((GeoPoint) points.get(i), sPoints.get(i));
			}
			
			polyPath.moveTo(sPoints.get(0).x, sPoints.get(0).y);
			for(int i = 1; i < sPoints.size(); i++) {
				polyPath.lineTo(sPoints.get(i).x, sPoints.get(i).y);
				
				// Records the final vertex for the end marker; with at least two points the loop
				// always reaches it, so lastX and lastY are set.
				if (i == sPoints.size() -1) {
					lastX = sPoints.get(i).x; 
					lastY = sPoints.get(i).y;
				}
			}

			
			if (!filled) {
				paint.setStrokeWidth(4);
				paint.setColor(color);
				paint.setStyle(Paint.Style.STROKE);
				// Overrides any alpha carried in color, so the route line is opaque.
				paint.setAlpha(255);
				canvas.drawPath(polyPath, paint);
				
				if (lastX != null && lastY != null) {
					if (this.showEndMarker)
						drawEndMarker(canvas, lastX, lastY, paint);
				}
				
				if ( showStartMarker ) {
					float startX = sPoints.get(0).x;
					float startY = sPoints.get(0).y;
					Bitmap xmark = BitmapFactory.decodeResource(context.getResources(), R.drawable.xmark);
					DisplayMetrics metrics = new DisplayMetrics();
					xmark.setDensity(metrics.densityDpi);
					int width = Double.valueOf(14*2).intValue();
					int height = Double.valueOf(14*2).intValue(); 
					xmark = Bitmap.createScaledBitmap(xmark, width, height, true);
					int boxWidth = xmark.getWidth();
					int boxHeight = xmark.getHeight();
					// Centres the 28 by 28 pixel xmark on the first point by shifting it 14 pixels
					// up and 14 pixels left.
					canvas.drawBitmap(xmark, startX-(boxWidth/2), startY-(boxHeight/2), null);
				}
				
			} else { //if it's filled 

				paint.setColor(color);
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(alpha);
				canvas.drawPath(polyPath, paint);
			}
			
		} else if (points.size() == 1) {
			sPoints.add(new Point());
			projection.toPixels((GeoPoint) points.get(0), sPoints.get(0));

			if (showEndMarker)
				drawEndMarker(canvas, sPoints.get(0).x, sPoints.get(0).y, paint);
		}
		
		mapView.invalidate();
	}


	/**
	 * Draws the end (marker) of the path.
	 */
	private void drawEndMarker(Canvas canvas, float x, float y, Paint basePaint) {

		// Reconfigures the caller's paint to a black 2-pixel stroke, which then draws the outer
		// ring.
		basePaint.setColor(Color.BLACK);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setStrokeWidth(2);
		basePaint.setAlpha(255);

		Paint fillPaint = new Paint();
		fillPaint.setDither(true);
		fillPaint.setStrokeJoin(Join.MITER);
		fillPaint.setStrokeCap(Cap.BUTT);
		fillPaint.setColor(Color.BLACK);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAlpha(255);
		
		// Dot and ring radii are in dp; at a display density of 2.0 they come to 8 and 14 pixels.
		float dRadius = this.dpToPx(DEFAULT_MARKER_RADIUS);
		float rRadius = this.dpToPx(7);
		canvas.drawCircle(x, y, dRadius, fillPaint);
		canvas.drawCircle(x, y, rRadius, basePaint);
	}
	
 private float dpToPx(int dp)
 {
     float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
     return px;
 }
	
}
