/*
 * Click handler on AddAlertInfo that starts the upgrade activity, building the intent from the
 * static application context.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class UpgradeClickListener implements View.OnClickListener {
    final AddAlertInfo activity;

    UpgradeClickListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(AddAlertInfo.appContext, upgrade.class));
    }
}
