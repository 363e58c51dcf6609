/*
 * Handles a tap on a location popup row: shows that place through AddAlert's static showLocation,
 * then closes the popup dialog if it is still showing.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocationRowClickListener implements android.view.View.OnClickListener {

	final LocationsPopupAdapter adapter;
	final MapPlaceItem item;

	LocationRowClickListener(LocationsPopupAdapter adp, MapPlaceItem itm) {
		adapter = adp;
		item = itm;
	}

	public final void onClick(View v) {
		AddAlert.showLocation(item.location);
		if (adapter.dialog.isShowing())
			adapter.dialog.dismiss();
	}
}
