/*
 * Saves the chosen map mode under uiMainMapMode: "map" for rbMap and "satellite" for any other
 * checked button in the group.
 */
package com.fenrinia.familysafety.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrinia.familyMessenger.R;

final class MapModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Main mainActivity;

    MapModeCheckedListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int n) {
        // Acts only when the button with view id n is now checked.
        if (((RadioButton)radioGroup.findViewById(n)).isChecked()) {
            if (n == R.id.rbMap) {
                Main.settingsHelper.set("uiMainMapMode", "map");
            } else {
                Main.settingsHelper.set("uiMainMapMode", "satellite");
            }
        }
    }
}
