/*
 * Finishes a readings request only when Main's newDateAskedFlag is set. It hides the loading UI,
 * records the requested date as loaded, queries the location cache around that date and tells Main
 * the day arrived.
 */
package com.fenrinia.familysafety.ui;

import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;

final class ReadingsSuccessRunnable implements Runnable {
    final Main mainActivity;

    ReadingsSuccessRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        if (this.mainActivity.newDateAskedFlag) {
            if (this.mainActivity.mapView != null) {
                this.mainActivity.mapView.hideLoading();
            }
            if (this.mainActivity.progressDialog != null) {
                this.mainActivity.progressDialog.dismiss();
            }
            int year = this.mainActivity.requestedDate.get(Calendar.YEAR);
            int month = this.mainActivity.requestedDate.get(Calendar.MONTH);
            int day = this.mainActivity.requestedDate.get(Calendar.DATE);
            // Remember that this date was already requested from the server
            if (this.mainActivity.loadedDates != null) {
                // The key uses Calendar's raw month, so Calendar.MONTH 0 is written as 0, not 1;
                // any other code that checks this set must build its keys the same way to match.
                this.mainActivity.loadedDates.add(year + "-" + month + "-" + day);
            }
            if (Main.locationCache != null) {
                Main.locationCache.queryAround(AppUtil.calendarToSeconds(this.mainActivity.requestedDate));
            }
            Main.onAskedDayArrived(this.mainActivity);
        }
    }
}
