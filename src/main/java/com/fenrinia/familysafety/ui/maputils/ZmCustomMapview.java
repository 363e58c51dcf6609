package com.fenrinia.familysafety.ui.maputils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.ui.DeviceMarker;
import com.fenrinia.familysafety.ui.Main;
import com.fenrinia.familysafety.ui.ZmLoading;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map view with custom zoom buttons, device markers and a loading indicator. The animations are
 * static, so they are shared by every instance; buttons and caches belong to each map.
 */
public class ZmCustomMapview extends MapView {

	LinearLayout zoomControls;

	private ImageView zoomInButton;

	private ImageView zoomOutButton;

	private ZmLoading loadingIndicator;
	
	private Map deviceMarkers = null;

	ZmCustomMapview self;

	private Context context;

	private static MapActivity mapActivity = null;

	static Animation zoomInAnimation = null;

	static Animation zoomOutAnimation = null;

	private TextChecker tapListener = null;
	
	private static boolean batteryLabelsVisible = false;
	
	private HashMap deviceMarkerCache = null;

	public ZmCustomMapview(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.self = this;
	}

	public ZmCustomMapview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		this.self = this;
	}

	public ZmCustomMapview(Context context, String apiKey) {
		super(context, apiKey);

		this.context = context;
		this.self = this;
	}

	public final void setTapListener(TextChecker listener) {
		this.tapListener = listener;
	}

	/**
	 * Must run before updateZoomButtons or any zoom listener fires, since those use the
	 * buttons this sets.
	 */
	public final void initZoomControls(Main mainActivity) {

		zoomControls = (LinearLayout) mainActivity
				.findViewById(R.id.llZoomControls);

		// check if multi touch is enabled on the device
		Boolean multiTouchEnabled = this.context
				.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

		// grab refs to the zoom control buttons
		zoomInButton = (ImageView) zoomControls.findViewById(R.id.ivZoomInMap);
		zoomOutButton = (ImageView) zoomControls
				.findViewById(R.id.ivZoomOutMap);

		// hide the zoom buttons if multi touch is supported
		if (multiTouchEnabled) {
			zoomInButton.setVisibility(View.GONE);
			zoomOutButton.setVisibility(View.GONE);
		}

		// load animations
		if (zoomInAnimation == null) {
			zoomInAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.map_zoom_in);
		}
		if (zoomOutAnimation == null) {
			zoomOutAnimation = AnimationUtils.loadAnimation(this.context,
					R.anim.map_zoom_out);
		}
		
		self.setOnTouchListener(new ZoomFadeTouchListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		
		this.updateZoomButtons();
		
		
		loadingIndicator = (ZmLoading) mainActivity.findViewById(R.id.mapLoading);

		// hide the loading indicator
		loadingIndicator.setVisibility(View.GONE);
	}

	/**
	 * Falls back to searching this view's children when initZoomControls has not supplied the
	 * indicator.
	 */
	public final void showLoading() {

		if (this.loadingIndicator == null) {
			this.loadingIndicator = (ZmLoading) this.findViewById(R.id.mapLoading);
		}
		
		this.loadingIndicator.show();
		this.loadingIndicator.setVisibility(View.VISIBLE);
		this.postInvalidate();
	}

	public final void hideLoading() {
		
		if (this.loadingIndicator == null) {
			this.loadingIndicator = (ZmLoading) this.findViewById(R.id.mapLoading);
		}

		this.loadingIndicator.hide();
		this.loadingIndicator.setVisibility(View.GONE);
		this.postInvalidate();
	}

	

	
	/**
	 * Adds an overlay for every device location in the list
	 * 
	 * @param pLocations
	 */
	
	public final void showDevices(List pLocations) {

		
		// validate parameters
		if (pLocations != null) {

			DeviceLocation location;
			
			// iterate over all the locations in the list
			for (Iterator lIterator = pLocations.iterator(); lIterator
					.hasNext();) {

				// get a device location
				location = (DeviceLocation) lIterator.next();

				if(location != null) {
					
					DeviceOverlayItem deviceOverlayItem;
					
					
					// init the device markers hashmap
					if(deviceMarkers == null) {
						deviceMarkers = new HashMap();
					}
					
					// grab a handle to the profile
					final DeviceProfile profile = location.profile;
					
					double latitude = location.latitude;
					double longitude = location.longitude;
					DeviceMarker marker = this.getMarker(location);
					
					
					if (marker != null) {
						
						new GeoPoint(-23598519, -46682558);
						
						// create GeoPoint for the latitude and longitude values
						GeoPoint geoPoint = new GeoPoint(
								(int) (latitude * 1E6), (int) (longitude * 1E6));
	
						
						deviceOverlayItem = new DeviceOverlayItem(geoPoint, profile.getDeviceName(), marker, this.context);
						
					} else {
						
						deviceOverlayItem = null;
					}

					
					if (deviceOverlayItem != null) {

						// grab the profile again for the overlay
						final DeviceProfile deviceProfile = location.profile;
						
						// get a handle to the map overlay list
						final List overlays = this.getOverlays();

						// construct overlays
						final DeviceOverlay deviceOverlay = new DeviceOverlay(deviceOverlayItem.getMarkerDrawable(), deviceProfile.getDeviceId());
						
						// validate listener ref
						if (this.tapListener != null)
						{
							deviceOverlay.setTapListener(this.tapListener);
						}
						
						// add the overlay item
						deviceOverlay.addItem(deviceOverlayItem);
						
						// cache the overlay
						deviceMarkers.put(deviceProfile.getCode(), deviceOverlay);
						
						// add the overlays to the overlay list
						overlays.add(deviceOverlay);
						
						// invalidate the map view
						this.invalidate();
					}
				}
			}
	
		}
	}

	public static void enableBatteryLabels() {
		batteryLabelsVisible = true;
	}

	public static void disableBatteryLabels() {
		batteryLabelsVisible = false;
	}

	public static boolean areBatteryLabelsEnabled() {
		return batteryLabelsVisible;
	}

	
	/**
	 * Builds and returns a DeviceMarker instance used to mark a device in the map
	 * @param pLocation
	 * @return
	 */
	
	private DeviceMarker getMarker(DeviceLocation pLocation) {

		
		final DeviceProfile pDeviceProfile = pLocation.profile;
		
		final int status = pLocation.status;
		
		DeviceMarker deviceMarker;
		
		
		if(pDeviceProfile == null) {
			deviceMarker = null;
		} else {
			
			// init the device marker cache
			if(deviceMarkerCache == null) {
				deviceMarkerCache = new HashMap();
			}
			
			// try to grab an existing marker from the cache
			deviceMarker = (DeviceMarker) deviceMarkerCache.get(pDeviceProfile.getCode());
			
			// create a new marker if non existent in cache
			if(deviceMarker == null) {
				
				// The LayoutInflater class is used to get a view object inflater from a
				// xml file through the method inflate(int)
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				deviceMarker = (DeviceMarker) inflater.inflate(R.layout.device_marker, null);
				deviceMarker.setProfile(pDeviceProfile);
				
				// cache the marker
				deviceMarkerCache.put(pDeviceProfile.getCode(), deviceMarker);
			}
			
			
			deviceMarker.setStatus(status);

			if (batteryLabelsVisible) {
				
				// batteryState must be non-null while labels are shown.
				if (pLocation.batteryState.equalsIgnoreCase("discharging")) {
					deviceMarker.showBatteryLevel(pLocation.batteryLevel);
					
				} else if (pLocation.batteryState
							.equalsIgnoreCase("usbCharging")) {
					deviceMarker.showUsbCharging();
					
				} else {
					deviceMarker.showDefaultState();
				}
				
				deviceMarker.setSignal(pLocation.signalStrength);
				deviceMarker.refreshLabels();
				
			} else {
				deviceMarker.hideBatteryLabels();
			}
		}

		return deviceMarker;
	}
	
	
	/**
	 * Removes all overlays from the map view
	 */
	
	public final void clearOverlays() {
		
		this.getOverlays().clear();
		this.invalidate();
	}
	
	
	// naive very simple implementation of center on
	public final void centerOn(double lat, double lon) {
		
		GeoPoint coords = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		this.getController().animateTo(coords);
	}
	
	
	// very naive implementation of is on screen
	public final boolean isOnScreen(double lat, double lon) {
		
		Rect screenRect = new Rect();
		Point screenPoint = new Point();
		GeoPoint geo = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		this.getProjection().toPixels(geo, screenPoint);
		this.getDrawingRect(screenRect);
		
		return screenRect.contains(screenPoint.x, screenPoint.y);
	}
	
	
	/**
	 * Update enablement on zoom buttons
	 */
	
	public final void updateZoomButtons() {
		
		int zoomLevel = this.self.getZoomLevel();
		
		zoomOutButton.setEnabled(!(zoomLevel == 1));

		zoomInButton.setEnabled(!(zoomLevel == 21));
	}
}
