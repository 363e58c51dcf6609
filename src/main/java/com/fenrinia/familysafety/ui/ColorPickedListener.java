package com.fenrinia.familysafety.ui;

final class ColorPickedListener implements yuku.ambilwarna.h {
    final AddAlert addAlertActivity;

    ColorPickedListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void a(int n) {
        // Stores the picked colour statically, then rebuilds the closed area's overlays with it:
        // filled, its shadow and its touch overlay (the colour item shows only for a closed area).
        AddAlert.lineColor = n;
        AddAlert.clearOverlays();
        this.addAlertActivity.refreshOverlays(false, true);
        AddAlert.mapView.invalidate();
    }
}
