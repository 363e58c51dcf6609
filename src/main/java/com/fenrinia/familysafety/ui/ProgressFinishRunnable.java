/*
 * Restores the alert-occurrences screen: shows the refresh menu item again if it exists, hides the
 * indeterminate progress spinner and reloads the list. It touches views, so it must run on the UI
 * thread.
 */
package com.fenrinia.familysafety.ui;

final class ProgressFinishRunnable implements Runnable {
    final AlertOccurrences activity;

    ProgressFinishRunnable(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void run() {
        if (this.activity.refreshItem != null) {
            this.activity.refreshItem.setVisible(true);
        }
        this.activity.setSupportProgressBarIndeterminateVisibility(false);
        this.activity.reloadList();
    }
}
