/*
 * Counts dialog cancellations in the dialogRepeated preference, which defaults to 0.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final Main mainActivity;

    DialogCancelListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int count = this.mainActivity.prefs.getInt("dialogRepeated", 0) + 1;
        // The count is passed as a string tagged "int"; for example, a stored 2 is written back as
        // "3".
        Main.savePreference(this.mainActivity, "int", "dialogRepeated", "" + count);
    }
}
