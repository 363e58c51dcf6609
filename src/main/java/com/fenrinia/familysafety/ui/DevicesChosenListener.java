/*
 * Dialog button handler that asks AddAlertInfo to rebuild its devices summary from the current
 * device choices.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DevicesChosenListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    DevicesChosenListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.updateDevicesSummary();
    }
}
