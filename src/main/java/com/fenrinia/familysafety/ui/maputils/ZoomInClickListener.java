/*
 * Zooms the map in one level through the controller of mapView.self, then calls updateZoomButtons
 * on the custom view.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
	
	final ZmCustomMapview mapView;

	ZoomInClickListener(ZmCustomMapview mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onClick(View v) { mapView.self.getController().zoomIn(); mapView.updateZoomButtons(); } }
