/*
 * Opens the tour screen when its settings entry is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class TourClickListener implements Preference.OnPreferenceClickListener {
    final SettingsScreen settingsScreen;

    TourClickListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The settings activity itself is the intent's context here, not appContext. Returning false
     * leaves the click marked as not handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.settingsScreen, Tour.class);
        this.settingsScreen.startActivity(intent);
        return false;
    }
}
