/*
 * Starts the upgrade activity from the alert-occurrences screen on click, building and launching
 * the intent through the activity's context field rather than the activity itself.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class UpgradeFromOccurrencesListener implements View.OnClickListener {
    final AlertOccurrences activity;

    UpgradeFromOccurrencesListener(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.context, upgrade.class);
        this.activity.context.startActivity(intent);
    }
}
