package com.fenrinia.familysafety.ui;

final class ColorPickedListener implements yuku.ambilwarna.h {
    final AddAlert addAlertActivity;

    ColorPickedListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void a(int n) {
        // Stores the picked colour statically, then rebuilds the overlays with it.
        AddAlert.lineColor = n;
        AddAlert.clearOverlays();
        this.addAlertActivity.refreshOverlays(false, false);
        this.addAlertActivity.setupTouchOverlay();
        AddAlert.mapView.invalidate();
    }
}
