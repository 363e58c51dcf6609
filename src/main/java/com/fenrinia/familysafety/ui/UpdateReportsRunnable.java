/*
 * Runs Main's report update and then its redraw, in that order, on whichever thread runs it.
 */
package com.fenrinia.familysafety.ui;

final class UpdateReportsRunnable implements Runnable {
    final Main mainActivity;

    UpdateReportsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateReports(this.mainActivity);
        Main.redraw(this.mainActivity);
    }
}
