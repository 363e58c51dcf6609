/*
 * Hides the map's loading indicator and the progress dialog when present, tells Main the asked day
 * arrived, then shows noGpsDialog unless it is already showing.
 */
package com.fenrinia.familysafety.ui;

final class ShowResultsRunnable implements Runnable {
    final Main mainActivity;

    ShowResultsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        if (this.mainActivity.mapView != null) {
            this.mainActivity.mapView.hideLoading();
        }
        if (this.mainActivity.progressDialog != null) {
            this.mainActivity.progressDialog.dismiss();
        }
        Main.onAskedDayArrived(this.mainActivity);
        if (!this.mainActivity.noGpsDialog.isShowing()) {
            this.mainActivity.noGpsDialog.show();
        }
    }
}
