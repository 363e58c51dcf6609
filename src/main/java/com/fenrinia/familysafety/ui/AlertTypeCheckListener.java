/*
 * Copies the tag of whichever radio button becomes checked into AddAlertInfo.alertType, so each
 * button's tag string is the alert type the screen stores.
 */
package com.fenrinia.familysafety.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AlertTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final AddAlertInfo activity;

    AlertTypeCheckListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        // RadioGroup reports -1 when the selection is cleared, and the stored type is then left
        // unchanged.
        if (id != -1) {
            RadioButton rb = (RadioButton) group.findViewById(id);
            if (rb != null) {
                this.activity.alertType = rb.getTag().toString();
            }
        }
    }
}
