package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Asks whether to erase the drawing.
 */
final class SecondaryClickListener implements View.OnClickListener {
    final AddAlert addAlertActivity;

    SecondaryClickListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onClick(View view) {
        this.addAlertActivity.confirmClear();
    }
}
