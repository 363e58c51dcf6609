package com.fenrinia.familysafety.ui;

/**
 * Goes on to the alert's details with the points drawn.
 */
final class PrimaryRunnable implements Runnable {
    final AddAlert addAlertActivity;

    PrimaryRunnable(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void run() {
        this.addAlertActivity.openAlertDetails();
    }
}
