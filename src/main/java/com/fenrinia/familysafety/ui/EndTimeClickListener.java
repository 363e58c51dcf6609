/*
 * Opens section 4 of AddAlertInfo's dialog with the key endTime and the localized select-time
 * title. StartTimeClickListener opens the same section with the key startTime.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.familyMessenger.R;

final class EndTimeClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    EndTimeClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        AddAlertInfo.showSectionDialog(this.activity, 4, "endTime", AddAlertInfo.appContext.getString(R.string.select_time));
    }
}
