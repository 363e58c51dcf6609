/*
 * On click, selects Main's current device again when Main has devices, then hides the slider date
 * picker in every case.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class LocateDeviceClickListener implements View.OnClickListener {
    final Main mainActivity;

    LocateDeviceClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        if (this.mainActivity.hasDevices()) {
            this.mainActivity.selectDevice(this.mainActivity.selectedDevice.getDeviceId());
        }
        ZmSliderDatePicker.hideDatePicker();
    }
}
