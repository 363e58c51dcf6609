/*
 * Hides the map's loading indicator when the map view exists, then always asks Main to refresh its
 * view.
 */
package com.fenrinia.familysafety.ui;

final class HideLoadingRunnable implements Runnable {
    final Main mainActivity;

    HideLoadingRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        if (this.mainActivity.mapView != null) {
            this.mainActivity.mapView.hideLoading();
        }
        this.mainActivity.refreshView();
    }
}
