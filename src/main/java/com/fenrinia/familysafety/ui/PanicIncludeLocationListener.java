/*
 * Stores whether panic alerts include the location, as the string "true" or "false" under
 * "panicIncludeLocation".
 */
package com.fenrinia.familysafety.ui;

import android.preference.Preference;

final class PanicIncludeLocationListener implements Preference.OnPreferenceChangeListener {
    final SettingsPanicScreen settingsScreen;

    PanicIncludeLocationListener(SettingsPanicScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * Only a value whose text is exactly "true" stores "true". Anything else, such as "TRUE" or
     * "false", stores "false". No summary is refreshed here.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if(newValue.toString().equals("true")) {
            SettingsPanicScreen.settingsStore.set("panicIncludeLocation", "true");
        } else {
            SettingsPanicScreen.settingsStore.set("panicIncludeLocation", "false");
        }

        return true;
    }
}
