/*
 * Saves new panic message text under "uiPanicMessage" and refreshes the summary of that
 * preference.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicMessageListener implements Preference.OnPreferenceChangeListener {
    final SettingsPanicScreen settingsScreen;

    PanicMessageListener(SettingsPanicScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The store is written before the summary refresh. Returning true also lets the preference
     * keep the new text.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPanicScreen.settingsStore.set("uiPanicMessage", newValue.toString());
        SettingsPanicScreen.updateSummary(preference);
        return true;
    }
}
