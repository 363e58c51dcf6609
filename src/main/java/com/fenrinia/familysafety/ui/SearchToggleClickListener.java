package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * The search button of the old action bar: shows or hides the search bar.
 */
final class SearchToggleClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    SearchToggleClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        this.addAlertActivity.toggleSearchBar();
    }
}
