/*
 * Loads readings between two bounds from LocationCache.store into the shared cache. It reports
 * progress through LocationCache.handler: code 0 at the start, 3 when nothing came back and 1 at
 * the end.
 */
package com.fenrinia.familysafety.ui;

import java.util.List;

final class ReadingsFetchTask implements Runnable {
    final LocationCache owner;
    final int start;
    final int end;

    ReadingsFetchTask(LocationCache owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        LocationCache.handler.sendEmptyMessage(0);
        // The fetch runs before any lock is taken.
        List readings = LocationCache.store.getReadingsBetween(this.start, this.end);

        // Tasks take turns under this lock, so only one adds and trims at a time.
        synchronized(ReadingsFetchTask.class) {
            // wait until no lookup is walking the cache
            while(LocationCache.busy) {
                try {
                    // An interrupted sleep is ignored, and polling goes on.
                    Thread.sleep(50L);
                } catch (Exception e) {
                }
            }

            // Raising busy makes other code that checks the flag wait while the add and trim run.
            LocationCache.busy = true;
            LocationCache.addLocations(readings);
            synchronized(LocationCache.locationsByDevice) {
                LocationCache.trimBuffer();
            }

            LocationCache.busy = false;
        }
        // A null or empty result sends code 3 and then still reaches code 1, so both onRetry and
        // onDone run.
        if(readings == null || readings.size() == 0) {
            LocationCache.handler.sendEmptyMessage(3);
        }

        LocationCache.handler.sendEmptyMessage(1);
    }
}
