package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;
import com.fenrinia.familysafety.ui.DeviceMarker;

/**
 * Overlay item whose marker image is a snapshot of a DeviceMarker view.
 */
public final class DeviceOverlayItem extends OverlayItem {

	private DeviceMarker marker; 
	
	private Context context;

	private Resources resources;

	private int selectedState = android.R.attr.state_selected;

	private int pressedState = android.R.attr.state_pressed;

	private int focusedState = android.R.attr.state_focused;

	private StateListDrawable markerDrawable;
	
	/**
	 * Builds a state array from the item's state bits; unused slots stay 0.
	 */
	public final Drawable getMarker(int stateBitset) {
		
		
		Drawable currentMarker;
		
		
		if (markerDrawable == null) {
			currentMarker = null;
		} else {
			int idx = 0;
			int[] states = new int[3];
			if ((stateBitset & OverlayItem.ITEM_STATE_PRESSED_MASK) > 0)
				states[idx++] = android.R.attr.state_pressed;

			if ((stateBitset & OverlayItem.ITEM_STATE_SELECTED_MASK) > 0)
				states[idx++] = android.R.attr.state_selected;

			if ((stateBitset & OverlayItem.ITEM_STATE_FOCUSED_MASK) > 0)
				states[idx] = android.R.attr.state_focused;

			this.markerDrawable.setState(states);

			int width = this.markerDrawable.getIntrinsicWidth();
			int height = this.markerDrawable.getIntrinsicHeight();
			// Bounds anchor the image with its bottom centre on the point, e.g. 40x60 gives
			// (-20,-60,20,0).
			this.markerDrawable.setBounds(-width / 2, -height, width / 2, 0);

			currentMarker = this.markerDrawable;
		}

		return currentMarker;
	}

	public DeviceOverlayItem(GeoPoint geoPoint, String name,
			DeviceMarker pMarker, Context pContext) {
		
		super(geoPoint, name, null);

		this.context = pContext;
		this.resources = pContext.getResources();

		this.marker = pMarker;

		this.markerDrawable = createMarkerDrawable();
	}

	
	/**
	 * Renders the marker view into a bitmap; the same image serves every state. If the bitmap
	 * fails or free memory is under 50000 bytes, the states hold a null drawable.
	 */
	private StateListDrawable createMarkerDrawable() {
		
		
		// local vars
		Bitmap markerBitmap = null;
		BitmapDrawable markerBitmapDrawable = null;
		
		
		// validate the marker
		if(this.marker != null) {
			
			// set the selected state of the marker
			this.marker.setSelected(true);
			
			// enable the drawingcache
			this.marker.setDrawingCacheEnabled(true);
			
			// measure the marker view
			this.marker.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
			
			// layout the marker view
			this.marker.layout(0, 0, this.marker.getMeasuredWidth(), this.marker.getMeasuredHeight());
			
			// build the drawing cache
			this.marker.buildDrawingCache(true);
			
			// grab a bitmap from the drawing cache
			markerBitmap = this.marker.getDrawingCache();
			
			if(markerBitmap != null) {
				
				// require some free memory before creating the marker bitmap
				if(Runtime.getRuntime().freeMemory() >= 50000L) {
					
					// create a bitmap from the drawing cache
					Bitmap markerBitmapCopy = Bitmap.createBitmap(markerBitmap);
					
					if(markerBitmapCopy != null) {
						
						// set the bitmap density
						final DisplayMetrics displayMetrics = new DisplayMetrics();
						markerBitmapCopy.setDensity(displayMetrics.densityDpi);
						
						// create a bitmap drawable from the newly created bitmap
						markerBitmapDrawable = new BitmapDrawable(markerBitmapCopy);
					}
					
					// disable the drawing cache
					this.marker.setDrawingCacheEnabled(false);
				}
			}
			else {
				
				// disable the drawing cache
				this.marker.setDrawingCacheEnabled(false);
			}
		}
		
		
		// create the state list drawable
		final StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { this.selectedState }, markerBitmapDrawable);
		stateListDrawable.addState(new int[] { this.pressedState }, markerBitmapDrawable);
		stateListDrawable.addState(new int[] { this.focusedState }, markerBitmapDrawable);
		// The empty state set matches any state, so it goes last as the fallback.
		stateListDrawable.addState(new int[] {}, markerBitmapDrawable);
		
		
		// return the state list drawable
		return stateListDrawable;
	}

	public final Drawable getMarkerDrawable() {
		
		if (this.markerDrawable == null) {
			this.markerDrawable = createMarkerDrawable();
		}
		return this.markerDrawable;
	}
}
