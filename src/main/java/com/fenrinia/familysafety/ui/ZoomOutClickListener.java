package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Zooms the alert map out one level.
 */
final class ZoomOutClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    ZoomOutClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        AddAlert.mapView.getController().zoomOut();
        AddAlert.updateZoomButtons();
    }
}
