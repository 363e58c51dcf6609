/*
 * Dialog button handler that asks AddAlertInfo to rebuild its days summary from the current day
 * choices.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DaysChosenListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    DaysChosenListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.updateDaysSummary();
    }
}
