/*
 * Runs on the thread that DelayedFetchTimer starts. It syncs device, profile and cursor data,
 * fetches readings for the timer's stored day, then syncs alerts.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertSync;
import com.brarinix.fenrinia.api.cursor.sync.CursorSync;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.profile.ProfileSync;
import com.brarinix.fenrinia.api.readings.ReadingRepository;

final class DelayedFetchRunnable implements Runnable {
    final DelayedFetchTimer timer;

    DelayedFetchRunnable(DelayedFetchTimer delayedFetchTimer) {
        this.timer = delayedFetchTimer;
    }

    @Override
    public final void run() {
        // Gives this new thread a Looper; Looper.prepare throws if it is called twice on one
        // thread.
        Looper.prepare();
        SyncFactory.getDeviceSync(Main.context).performSync();
        ProfileSync.getInstance(Main.context).sync();
        CursorSync.getInstance(Main.context).sync();
        // The timer's month is passed as stored, with no offset.
        ReadingRepository.getInstance(Main.context).fetchReadings(this.timer.year, this.timer.month, this.timer.day);
        AlertSync.getInstance(Main.context).sync();
    }
}
