/*
 * Routes a toggle's state change to Main, calling onToggleOn when it becomes checked and
 * onToggleOff when it becomes unchecked.
 */
package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Main mainActivity;

    ToggleCheckedListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.mainActivity.onToggleOn();
        }
        else {
            this.mainActivity.onToggleOff();
        }
    }
}
