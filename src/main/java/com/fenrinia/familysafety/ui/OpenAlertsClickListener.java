/*
 * Opens the AlertsScreen activity from the alert-occurrences screen on click, using the activity
 * itself as the intent's context.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class OpenAlertsClickListener implements View.OnClickListener {
    final AlertOccurrences activity;

    OpenAlertsClickListener(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AlertsScreen.class);
        this.activity.startActivity(intent);
    }
}
