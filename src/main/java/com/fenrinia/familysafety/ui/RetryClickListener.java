/*
 * Click handler that starts another sync on the alert-occurrences screen through its startSync
 * method.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final AlertOccurrences activity;

    RetryClickListener(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startSync();
    }
}
