package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertDaoFactory;

/**
 * Syncs the alerts on its own thread, so a deletion reaches the server.
 */
final class AlertSyncRunnable implements Runnable {
    final AddAlert addAlertActivity;

    AlertSyncRunnable(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void run() {
        Looper.prepare();
        AlertDaoFactory.getInstance(AddAlert.context).sync();
    }
}
