/*
 * Runs Main's settings update and then its redraw, in that order, on whichever thread runs it.
 */
package com.fenrinia.familysafety.ui;

final class UpdateSettingsRunnable implements Runnable {
    final Main mainActivity;

    UpdateSettingsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.updateSettings(this.mainActivity);
        Main.redraw(this.mainActivity);
    }
}
