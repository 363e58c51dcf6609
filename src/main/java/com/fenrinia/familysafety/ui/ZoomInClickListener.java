package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Zooms the alert map in one level.
 */
final class ZoomInClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    ZoomInClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        AddAlert.mapView.getController().zoomIn();
        AddAlert.updateZoomButtons();
    }
}
