/*
 * Opens the panic contacts screen when its entry in the panic settings is clicked.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.preference.Preference;

final class PanicContactsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsPanicScreen settingsScreen;

    PanicContactsClickListener(SettingsPanicScreen settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    /**
     * The intent uses the static SettingsPanicScreen.appContext. Returning false leaves the click
     * marked as not handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(SettingsPanicScreen.appContext, PanicContactsScreen.class);
        this.settingsScreen.startActivity(intent);
        return false;
    }
}
