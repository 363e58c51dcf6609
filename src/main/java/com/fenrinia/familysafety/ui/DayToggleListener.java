package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * Keeps the activity's selected day set in step with a checkbox, keyed by the checkbox tag.
 */
final class DayToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AddAlertInfo activity;

    DayToggleListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isChecked()) {
            // Each checkbox needs a tag; adding the same tag twice behaves as the set's add method
            // allows.
            this.activity.selectedDays.add(buttonView.getTag().toString());
        } else if (this.activity.selectedDays.contains(buttonView.getTag().toString())) {
            this.activity.selectedDays.remove(buttonView.getTag().toString());
        }
    }
}
