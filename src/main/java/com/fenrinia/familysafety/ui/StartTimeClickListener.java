/*
 * Opens section 4 of AddAlertInfo's dialog with the key startTime and the localized select-time
 * title; EndTimeClickListener uses the same section with the key endTime.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.familyMessenger.R;

final class StartTimeClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    StartTimeClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        AddAlertInfo.showSectionDialog(this.activity, 4, "startTime", AddAlertInfo.appContext.getString(R.string.select_time));
    }
}
