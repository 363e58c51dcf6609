/*
 * Empty dialog button handler for the help dialog; clicking its button only closes the dialog, as
 * AlertDialog does by default.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final AddAlertHelpClickListener parent;

    NoOpClickListener(AddAlertHelpClickListener addAlertHelpClickListener) {
        this.parent = addAlertHelpClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
