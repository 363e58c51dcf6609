/*
 * A map overlay for a single device. Each addItem call stores the item and calls populate, which
 * makes the base class rebuild its items through createItem. A tap on any item is answered by the
 * tap listener, which is handed the device code given at construction.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Overlay holding the items of one device; taps report that device's id.
 */
public final class DeviceOverlay extends ItemizedOverlay {

	protected final OverlayItem createItem(int index) {
		return (DeviceOverlayItem) this.items.get(index);
	}

	private String mDeviceCode;
	private TextChecker tapListener = null;
	private ArrayList items = new ArrayList();

	public DeviceOverlay(Drawable defaultMarker, String pCode) {
		super(ItemizedOverlay.boundCenterBottom(defaultMarker));
		
		this.mDeviceCode = pCode;
	}

	public final void setTapListener (TextChecker pListener) {
		this.tapListener = pListener;
	}
	
	public final int size() {
		return this.items.size();
	}

	public final void addItem(DeviceOverlayItem pItem) {
		
		this.items.add(pItem);
		this.populate();
	}
	
	/**
	 * The tapped index is ignored: every item in this overlay reports the same code.
	 */
	protected final boolean onTap(int index) {
	  
		if (this.tapListener != null) {
			return this.tapListener.isValid(this.mDeviceCode);
		} else {
			// With no listener set, false marks the tap as not handled.
			return false;
		}
	}
	
}
