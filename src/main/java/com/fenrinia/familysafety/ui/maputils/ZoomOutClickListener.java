/*
 * Zooms the map out one level through the controller of mapView.self, then calls updateZoomButtons
 * on the custom view.
 */
package com.fenrinia.familysafety.ui.maputils;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
	
	final ZmCustomMapview mapView;

	ZoomOutClickListener(ZmCustomMapview mapView) {
		this.mapView = mapView;
	}

	@Override
	public void onClick(View v) { mapView.self.getController().zoomOut(); mapView.updateZoomButtons(); } }
