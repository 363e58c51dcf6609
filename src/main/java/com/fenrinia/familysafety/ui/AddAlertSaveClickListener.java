/*
 * Forwards a click on the view it is attached to into the AddAlert screen's openAlertDetails, and
 * holds no state of its own.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class AddAlertSaveClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    AddAlertSaveClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        this.addAlertActivity.openAlertDetails();
    }
}
