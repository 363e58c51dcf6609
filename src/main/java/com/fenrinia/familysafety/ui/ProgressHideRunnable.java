/*
 * Like ProgressFinishRunnable but without reloading the list: shows the refresh item again if
 * present and hides the progress spinner.
 */
package com.fenrinia.familysafety.ui;

final class ProgressHideRunnable implements Runnable {
    final AlertOccurrences activity;

    ProgressHideRunnable(AlertOccurrences alertOccurrences) {
        this.activity = alertOccurrences;
    }

    @Override
    public final void run() {
        if (this.activity.refreshItem != null) {
            this.activity.refreshItem.setVisible(true);
        }
        this.activity.setSupportProgressBarIndeterminateVisibility(false);
    }
}
