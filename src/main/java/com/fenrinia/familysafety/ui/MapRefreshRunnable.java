/*
 * Draws pending device locations on Main's map and keeps looping while new ones arrive, keeping
 * the last location of each batch in view. Main.isDrawing stays true for the whole run.
 */
package com.fenrinia.familysafety.ui;

import com.fenrinia.familysafety.ui.maputils.DeviceLocation;
import com.fenrinia.familysafety.ui.maputils.ZmCustomMapview;

import java.util.List;

final class MapRefreshRunnable implements Runnable {
    final Main mainActivity;

    MapRefreshRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.isDrawing = true;
        // Repeats until no devices are pending; each pass takes the pending list and clears it, so
        // the loop ends.
        while (Main.pendingDevices != null) {
            List list = Main.pendingDevices;
            // The list is cleared before drawing, so devices queued during this pass start a new
            // pass instead of being lost.
            Main.clearPendingDevices();
            this.mainActivity.mapView.clearOverlays();
            ZmCustomMapview mapView = this.mainActivity.mapView;
            mapView.showDevices(list);
            int last = list.size() - 1;
            // An empty batch ends the run at once, resetting isDrawing first.
            if (last < 0) {
                Main.isDrawing = false;
                return;
            }
            DeviceLocation deviceLocation = (DeviceLocation) list.get(last);
            Main.keepInView(this.mainActivity, deviceLocation);
        }
        Main.isDrawing = false;
    }
}
