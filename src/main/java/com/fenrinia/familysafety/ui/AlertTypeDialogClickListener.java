/*
 * Opens AddAlertInfo's section dialog when the view is clicked, using section 1 with no key and
 * the localized select-alert-type title.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.fenrinia.familyMessenger.R;

final class AlertTypeDialogClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    AlertTypeDialogClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        AddAlertInfo.showSectionDialog(this.activity, 1, null, AddAlertInfo.appContext.getString(R.string.select_alert_type));
    }
}
