package com.fenrinia.familysafety.ui;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final AddAlert addAlertActivity;

    ColorPickedListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        // Stores the picked colour statically, then rebuilds the closed area's overlays with it:
        // filled, its shadow and its touch overlay (the colour item shows only for a closed area).
        AddAlert.lineColor = color;
        AddAlert.clearOverlays();
        this.addAlertActivity.refreshOverlays(false, true);
        AddAlert.mapView.invalidate();
    }
}
