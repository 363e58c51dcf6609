/*
 * Updates Main's overlays, then invalidates the map so the changed overlays are drawn.
 */
package com.fenrinia.familysafety.ui;

final class UpdateOverlaysRunnable implements Runnable {
    final Main mainActivity;

    UpdateOverlaysRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateOverlays(this.mainActivity);
        Main.invalidateMap(this.mainActivity);
    }
}
