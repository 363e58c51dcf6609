/*
 * Acts when the GPS wait times out. If Main is still waiting, it stops waiting, unregisters the
 * GPS callbacks, closes the wait dialog and shows a dialog whose single button opens location
 * settings.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;

import com.fenrinia.familyMessenger.R;

final class GpsTimeoutRunnable implements Runnable {
    final Main mainActivity;

    GpsTimeoutRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // This check makes the runnable a no-op once GpsLocationReceivedRunnable has cleared the
        // flag.
        if (this.mainActivity.waitingForGps) {
            this.mainActivity.waitingForGps = false;
            this.mainActivity.zmApplication.setOnGpsLocationReceived(null);
            this.mainActivity.zmApplication.setOnGpsNoGoodLocation(null);
            if (this.mainActivity.waitDialog != null) {
                this.mainActivity.waitDialog.dismiss();
            }
            LocationSettingsClickListener locationSettingsClickListener = new LocationSettingsClickListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(Main.context);
            builder.setMessage(R.string.gps_timeout_error);
            this.mainActivity.noGpsDialog = builder.create();
            this.mainActivity.noGpsDialog.setButton(this.mainActivity.getString(R.string.location_settings_desc), locationSettingsClickListener);
            // Back cannot close the dialog; only its settings button does.
            this.mainActivity.noGpsDialog.setCancelable(false);
            this.mainActivity.noGpsDialog.show();
        }
    }
}
