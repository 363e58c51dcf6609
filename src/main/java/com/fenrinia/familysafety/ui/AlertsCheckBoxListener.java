/*
 * Each time the box changes, stores its state under the "alwaysSkipAnimation" preference through
 * the editor handed in by the activity. The activity and checkbox fields are kept but not read
 * here.
 */
package com.fenrinia.familysafety.ui;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Saves whether the drawing help is skipped from now on.
 */
final class AlertsCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlert addAlertActivity;
    final CheckBox checkBox;
    final SharedPreferences.Editor editor;

    AlertsCheckBoxListener(AddAlert alert, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.addAlertActivity = alert;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.editor.putBoolean("alwaysSkipAnimation", isChecked);
        // commit writes at once and returns only once stored, so the choice holds even if the
        // screen closes right after.
        this.editor.commit();
    }
}
