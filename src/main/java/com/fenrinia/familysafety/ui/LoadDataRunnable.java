/*
 * Calls Main's loadData on whichever thread or handler runs this runnable.
 */
package com.fenrinia.familysafety.ui;

final class LoadDataRunnable implements Runnable {
    final Main mainActivity;

    LoadDataRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        this.mainActivity.loadData();
    }
}
