package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class SettingsUpgradeClickListener implements Preference.OnPreferenceClickListener {
    final SettingsScreen settingsScreen;

    SettingsUpgradeClickListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Opens the upgrade screen from the settings activity itself.
        Intent intent = new Intent(this.settingsScreen, upgrade.class);
        this.settingsScreen.startActivity(intent);
        return false;
    }
}
