/*
 * Registers the AlertOccurrences screen's message 37 and 38 tasks with ZmApplication, then stores
 * the AlertOccurrenceManager on the activity and starts its sync.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.data.alerts.AlertOccurrenceManager;
import com.fenrinia.familysafety.base.ZmApplication;

final class BackgroundInitRunnable implements Runnable {
    final AlertOccurrences activity;

    BackgroundInitRunnable(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper; prepare throws if the thread already has one, so this must
        // not run on the main thread.
        Looper.prepare();
        ZmApplication.setOnMessage37(this.activity.message37Task);
        ZmApplication.setOnMessage38(this.activity.message38Task);
        this.activity.dataSync = AlertOccurrenceManager.getInstance(this.activity.context);
        this.activity.dataSync.sync();
    }
}
