/*
 * Opens AddAlertInfo's section dialog on click, using section 2 with no key and the localized
 * select-devices title.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.familyMessenger.R;

final class DevicesDialogClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    DevicesDialogClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        AddAlertInfo.showSectionDialog(this.activity, 2, null, AddAlertInfo.appContext.getString(R.string.select_devices));
    }
}
