/*
 * Button handler of the GPS timeout dialog: it sets Main's waitingForGps again and opens the
 * system location settings screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final GpsTimeoutRunnable gpsTimeoutRunnable;

    LocationSettingsClickListener(GpsTimeoutRunnable runnable) {
        gpsTimeoutRunnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Set before the settings screen opens, so a later GpsTimeoutRunnable sees waitingForGps
        // true and can show its dialog again.
        this.gpsTimeoutRunnable.mainActivity.waitingForGps = true;
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.gpsTimeoutRunnable.mainActivity.startActivity(intent);
    }
}
