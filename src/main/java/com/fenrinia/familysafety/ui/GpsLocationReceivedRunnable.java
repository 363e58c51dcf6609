/*
 * Runs once a GPS fix arrives. It loads data, moves Main to today, unregisters both GPS callbacks,
 * closes any wait or no-GPS dialog and clears waitingForGps.
 */
package com.fenrinia.familysafety.ui;

import java.util.Calendar;

final class GpsLocationReceivedRunnable implements Runnable {
    final Main mainActivity;

    GpsLocationReceivedRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        this.mainActivity.loadData();
        Calendar calendar = Calendar.getInstance();
        this.mainActivity.setDate(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        // With more than one stored location, the date is set again from the whole Calendar, not
        // only from its day, month and year.
        if (Main.locationList != null && Main.locationList.size() > 1) {
            this.mainActivity.setDate(calendar);
        }
        // Both callbacks are cleared, so a later fix or failure no longer reaches this runnable.
        this.mainActivity.zmApplication.setOnGpsLocationReceived(null);
        this.mainActivity.zmApplication.setOnGpsNoGoodLocation(null);
        if (this.mainActivity.waitDialog != null) {
            this.mainActivity.waitDialog.dismiss();
        }
        if (this.mainActivity.noGpsDialog != null) {
            this.mainActivity.noGpsDialog.dismiss();
        }
        this.mainActivity.waitingForGps = false;
    }
}
