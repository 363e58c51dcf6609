package com.fenrinia.familysafety.ui;

/**
 * Erases the drawing.
 */
final class SecondaryRunnable implements Runnable {
    final AddAlert addAlertActivity;

    SecondaryRunnable(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void run() {
        this.addAlertActivity.resetDrawing();
    }
}
