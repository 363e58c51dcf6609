/*
 * Opens the open-source licenses screen when its settings entry is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class OpenSourceLicensesClickListener implements Preference.OnPreferenceClickListener {
    final SettingsScreen settingsScreen;

    OpenSourceLicensesClickListener(SettingsScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The intent is built from the static SettingsScreen.appContext but started from the settings
     * activity. Returning false leaves the click marked as not handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(SettingsScreen.appContext, OpenSourceLicensesScreen.class);
        this.settingsScreen.startActivity(intent);
        return false;
    }
}
