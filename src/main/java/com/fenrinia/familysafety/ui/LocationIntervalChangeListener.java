/*
 * Checks a new location interval entered in minutes, stores it in seconds under
 * "locationAcquireInterval" and refreshes the preference summary.
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class LocationIntervalChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsScreen settingsScreen;

    LocationIntervalChangeListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * Accepts 2 to 10 minutes, so "5" is stored as "300". An out-of-range number such as "1"
     * stores SettingsScreen.defaultSyncInterval instead. Null or empty input stores nothing.
     * Returning true lets the preference keep the value it was given, even an out-of-range one.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if(newValue != null && !newValue.toString().equals("")) {
            try {
                int minutes = Integer.parseInt(newValue.toString());
                if(minutes >= 2 && minutes <= 10) {
                    // stored in seconds
                    int seconds = Integer.parseInt(newValue.toString()) * 60;
                    this.settingsScreen.settingsStore.set("locationAcquireInterval", String.valueOf(seconds));
                    this.settingsScreen.updateSummary(preference);
                } else {
                    this.settingsScreen.settingsStore.set("locationAcquireInterval", SettingsScreen.defaultSyncInterval);
                    this.settingsScreen.updateSummary(preference);
                }
            } catch (Exception e) {
                // A value that is not a number is refused, and the stored interval stays.
                return false;
            }
        }

        return true;
    }
}
