/*
 * Updates Main's markers, then invalidates the map so the changed markers are drawn.
 */
package com.fenrinia.familysafety.ui;

final class UpdateMarkersRunnable implements Runnable {
    final Main mainActivity;

    UpdateMarkersRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateMarkers(this.mainActivity);
        Main.invalidateMap(this.mainActivity);
    }
}
