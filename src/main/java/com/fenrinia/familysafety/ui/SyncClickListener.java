/*
 * Calls Main's syncNow when the attached view is clicked; the view itself is ignored.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class SyncClickListener implements View.OnClickListener {
    final Main mainActivity;

    SyncClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        this.mainActivity.syncNow();
    }
}
