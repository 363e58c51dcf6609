package com.fenrinia.familysafety.ui;

import com.fenrinia.familysafety.ui.maputils.MarkerOverlay;
import com.google.android.maps.GeoPoint;

/**
 * Marks the picked place on the alert map and centres the map there.
 */
final class AddMarkerOverlayTask implements Runnable {
    final GeoPoint place;

    AddMarkerOverlayTask(GeoPoint place) {
        this.place = place;
    }

    @Override
    public final void run() {
        MarkerOverlay marker = new MarkerOverlay(AddAlert.context);
        marker.setLocation(this.place);
        AddAlert.mapView.getOverlays().add(marker);
        AddAlert.mapView.getController().animateTo(this.place);
        AddAlert.mapView.invalidate();
    }
}
