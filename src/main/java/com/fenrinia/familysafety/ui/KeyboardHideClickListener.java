package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * The Go of the old search bar: hides the keyboard and searches the place typed.
 */
final class KeyboardHideClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    KeyboardHideClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        this.addAlertActivity.inputMethodManager.hideSoftInputFromWindow(this.addAlertActivity.searchInput.getWindowToken(), 0);
        this.addAlertActivity.searchLocation();
    }
}
