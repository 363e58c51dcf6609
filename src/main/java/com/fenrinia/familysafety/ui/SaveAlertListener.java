package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button that refreshes the devices summary after the selection is confirmed.
 */
final class SaveAlertListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    SaveAlertListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.updateDevicesSummary();
    }
}
