/*
 * Opens AddAlertInfo's section dialog on click, using section 3 with no key and the localized
 * select-days title.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.familyMessenger.R;

final class DaysDialogClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    DaysDialogClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        AddAlertInfo.showSectionDialog(this.activity, 3, null, AddAlertInfo.appContext.getString(R.string.select_days));
    }
}
