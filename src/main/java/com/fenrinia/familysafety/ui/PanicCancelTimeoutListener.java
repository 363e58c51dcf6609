/*
 * Saves a new panic cancel timeout under "uiPanicCancelTimeout" through the static settings store
 * of SettingsPanicScreen.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicCancelTimeoutListener implements Preference.OnPreferenceChangeListener {
    final SettingsPanicScreen settingsScreen;

    PanicCancelTimeoutListener(SettingsPanicScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The summary refreshed is always the screen's panicTimeoutPref, not the preference passed in.
     * Returning true keeps the new value.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPanicScreen.settingsStore.set("uiPanicCancelTimeout", newValue.toString());
        SettingsPanicScreen.updateSummary(this.settingsScreen.panicTimeoutPref);
        return true;
    }
}
