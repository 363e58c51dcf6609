/*
 * Opens the panic settings screen from the main settings when its entry is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class SettingsPanicClickListener implements Preference.OnPreferenceClickListener {
    final SettingsScreen settingsScreen;

    SettingsPanicClickListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The intent is built from the static SettingsScreen.appContext. Returning false leaves the
     * click marked as not handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(SettingsScreen.appContext, SettingsPanicScreen.class);
        this.settingsScreen.startActivity(intent);
        return false;
    }
}
