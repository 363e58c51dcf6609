/*
 * Keeps AddAlertInfo.selectedDevices in step with a device checkbox, using the button's tag string
 * as the device entry.
 */
package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

final class DeviceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlertInfo activity;

    DeviceToggleListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the button's own state instead of the isChecked argument.
        if (buttonView.isChecked()) {
            this.activity.selectedDevices.add(buttonView.getTag().toString());
        } else if (this.activity.selectedDevices.contains(buttonView.getTag().toString())) {
            this.activity.selectedDevices.remove(buttonView.getTag().toString());
        }
    }
}
