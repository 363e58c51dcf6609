/*
 * Checks a new sync interval entered in minutes, stores it in seconds under "syncInterval" and
 * refreshes the summary.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class SyncIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsScreen settingsScreen;

    SyncIntervalChangeListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * Accepts 10 to 720 minutes, so "30" stores "1800", while "5" stores
     * SettingsScreen.defaultAcquireInterval. Null or empty input stores nothing. Text that is not
     * a number throws NumberFormatException out of this method. In every other case it returns
     * true.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if(newValue != null && !newValue.toString().equals("")) {
            int minutes = Integer.parseInt(newValue.toString());
            if(minutes >= 10 && minutes <= 720) {
                // stored in seconds
                this.settingsScreen.settingsStore.set("syncInterval", String.valueOf(minutes * 60));
                this.settingsScreen.updateSummary(preference);
            } else {
                this.settingsScreen.settingsStore.set("syncInterval", SettingsScreen.defaultAcquireInterval);
                this.settingsScreen.updateSummary(preference);
            }
        }

        return true;
    }
}
