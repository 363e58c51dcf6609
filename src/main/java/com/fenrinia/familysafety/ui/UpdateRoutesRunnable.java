/*
 * Updates Main's routes, then invalidates the map so the changed routes are drawn.
 */
package com.fenrinia.familysafety.ui;

final class UpdateRoutesRunnable implements Runnable {
    final Main mainActivity;

    UpdateRoutesRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateRoutes(this.mainActivity);
        Main.invalidateMap(this.mainActivity);
    }
}
