/*
 * Runs Main's alert update and then its redraw, in that order, on whichever thread runs it.
 */
package com.fenrinia.familysafety.ui;

final class UpdateAlertsRunnable implements Runnable {
    final Main mainActivity;

    UpdateAlertsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateAlerts(this.mainActivity);
        Main.redraw(this.mainActivity);
    }
}
