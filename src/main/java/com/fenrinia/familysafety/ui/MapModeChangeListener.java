/*
 * Saves a new main map mode under "uiMainMapMode" and refreshes the preference summary.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class MapModeChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsScreen settingsScreen;

    MapModeChangeListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The value's toString form is stored unchanged, and returning true lets the preference keep
     * it.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.settingsScreen.settingsStore.set("uiMainMapMode", newValue.toString());
        this.settingsScreen.updateSummary(preference);
        return true;
    }
}
