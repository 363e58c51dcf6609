/*
 * On click, logs a Flurry event for the upgrade button on the alert-occurrences screen, then
 * starts the upgrade activity from that screen.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class FlurryUpgradeClickListener implements View.OnClickListener {
    final AlertOccurrences activity;

    FlurryUpgradeClickListener(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("alertOccurs_upgradeBtn_A_clk");
        Intent intent = new Intent(this.activity.context, upgrade.class);
        this.activity.startActivity(intent);
    }
}
