/*
 * Applies Main's map mode, then invalidates the map so it is redrawn in that mode.
 */
package com.fenrinia.familysafety.ui;

final class UpdateMapRunnable implements Runnable {
    final Main mainActivity;

    UpdateMapRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.applyMapMode(this.mainActivity);
        Main.invalidateMap(this.mainActivity);
    }
}
