/*
 * Moves from loading to processing: hides the map's loading indicator and retitles Main's progress
 * dialog to the processing message, each only when it exists.
 */
package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

final class ProcessingTitleRunnable implements Runnable {
    final Main mainActivity;

    ProcessingTitleRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        if (this.mainActivity.mapView != null) {
            this.mainActivity.mapView.hideLoading();
        }
        if (this.mainActivity.progressDialog != null) {
            this.mainActivity.progressDialog.setTitle(this.mainActivity.getString(R.string.processing_data_from_server));
        }
    }
}
