package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

/**
 * Dialog button that refreshes the alert type summary after a choice.
 */
final class TypeChosenListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;

    TypeChosenListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.updateTypeSummary();
    }
}
