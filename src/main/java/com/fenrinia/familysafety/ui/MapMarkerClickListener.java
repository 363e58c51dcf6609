/*
 * Uses TextChecker's isValid hook as a map marker tap handler; the string is passed to
 * selectDevice as a device id when Main has devices.
 */
package com.fenrinia.familysafety.ui;

import com.flurry.android.FlurryAgent;
import com.fenrinia.familysafety.ui.maputils.TextChecker;

final class MapMarkerClickListener extends TextChecker
{
    final Main mainActivity;

    MapMarkerClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final boolean isValid(String s) {
        // Logged before the device check, so every tap is counted even with no devices.
        FlurryAgent.logEvent("localization_mapMarker_A_clk");
        boolean selectDevice = false;
        if (this.mainActivity.hasDevices()) {
            selectDevice = this.mainActivity.selectDevice(s);
        }
        return selectDevice;
    }
}
