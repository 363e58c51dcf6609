/*
 * Shows the panic settings: the panic message, the cancel timeout, the contacts to alert and
 * whether to include the location. onCreate writes defaults for missing stored values, attaches a
 * listener to each preference, loads the saved contact ids from a JSON array into
 * ContactAdapter.selectedIds, and fills the summaries from stored values. The settings store and
 * application context are kept in static fields so the static updateSummary and
 * updateContactsSummary can refresh summaries without an instance. Those two methods do nothing
 * until onCreate has set these fields. The SMS category is removed on devices without telephony.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SettingsPanicScreen extends PreferenceActivity {
    
    /**
     * Static so the static summary methods can read them; both are assigned at the start of
     * onCreate.
     */
    static Settings settingsStore;
    static Context appContext;
    
    private PreferenceScreen panicSettingsScreen;
    private PreferenceCategory smsCategory;
    
    private Preference panicMessagePref;
    /**
     * Static so updateContactsSummary can reach it without a reference to this activity.
     */
    static private Preference selectContactsPref;
    Preference panicTimeoutPref;
    private CheckBoxPreference includePositionPref;
    
    private Preference.OnPreferenceChangeListener timeoutChangeListener;
    private Preference.OnPreferenceChangeListener messageChangeListener;
    private Preference.OnPreferenceClickListener contactsClickListener;
    private Preference.OnPreferenceChangeListener positionChangeListener;
    
    /**
     * Each listener receives this activity; they are attached to their preferences in onCreate.
     */
    public SettingsPanicScreen() {
    	this.timeoutChangeListener = new PanicCancelTimeoutListener(this);
    	this.messageChangeListener = new PanicMessageListener(this);
    	this.contactsClickListener = new PanicContactsClickListener(this);
    	this.positionChangeListener = new PanicIncludeLocationListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        appContext = this.getApplication();
        settingsStore = SettingsProvider.getSettings(appContext);
        
        addPreferencesFromResource(R.layout.settings_panic);
        
        // Replace a missing or outdated default panic message with the current default
        if ((settingsStore.get("uiPanicMessage") == null) 
        	|| (settingsStore.get("uiPanicMessage").equals(appContext.getResources().getString(R.string.default_panic_message_old))))
        	settingsStore.set("uiPanicMessage", appContext.getString(R.string.default_panic_message));
    	// Defaults: a cancel timeout of 10 (the summary labels it as seconds), location included,
    	// and an empty contact list stored as the JSON text "[]".
    	if (settingsStore.get("uiPanicCancelTimeout") == null)
    		settingsStore.set("uiPanicCancelTimeout", "10");
    	if (settingsStore.get("panicIncludeLocation") == null)
    		settingsStore.set("panicIncludeLocation", "true");
    	if (settingsStore.get("panicContactsId") == null)
    		settingsStore.set("panicContactsId", "[]");
    	
        this.panicSettingsScreen = (PreferenceScreen)findPreference("panicSettings");
        this.smsCategory = (PreferenceCategory)findPreference("pCSMS");
        this.includePositionPref = (CheckBoxPreference)findPreference("includePosition");
        this.includePositionPref.setOnPreferenceChangeListener(this.positionChangeListener);
        
        this.panicMessagePref = findPreference("panicMessage");
        this.panicMessagePref.setOnPreferenceChangeListener(this.messageChangeListener);
        
        this.panicTimeoutPref = findPreference("panicTimeout");
        this.panicTimeoutPref.setOnPreferenceChangeListener(this.timeoutChangeListener);
        
        selectContactsPref = findPreference("selectContacts");
        selectContactsPref.setOnPreferenceClickListener(this.contactsClickListener);
        updateSummary(selectContactsPref);
        
        // The flag is stored as a string, so only the exact text "true" checks the box; any other
        // value unchecks it.
        if (settingsStore.get("panicIncludeLocation").equals("true"))
    		this.includePositionPref.setChecked(true);
    	else
    		this.includePositionPref.setChecked(false);
        
        // An entry that cannot be read as a long is skipped on its own, so "[12,\"x\",34]" loads
        // as [12, 34]. If the whole string fails to parse, selectedIds keeps whatever it held
        // before.
        try {
	    	JSONArray contactIDs = new JSONArray(settingsStore.get("panicContactsId"));
	    	List<Long> newSelectedIDs = new ArrayList<Long>();
	    	
	    	for (int i = 0; i < contactIDs.length(); i++) {
	    		try {
	    			newSelectedIDs.add(contactIDs.getLong(i));
	    		} catch (Exception e) {
	    		}
	    	}
        
	    	// Replaces the selection list held in a static field of ContactAdapter; the contacts
	    	// summary counts this list.
	    	ContactAdapter.selectedIds = newSelectedIDs;
        } catch (Exception e) {
        }
        updateSummary(this.panicMessagePref);
        updateSummary(this.panicTimeoutPref);
        
        updateSummary(this.panicTimeoutPref);
        
        // SMS options are only offered on devices with telephony
        PackageManager pm = appContext.getPackageManager();
        boolean hasPhone = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // Removing the category also takes away every SMS preference inside it.
        if (!hasPhone)
        	panicSettingsScreen.removePreference(smsCategory);
    }
    
    /**
     * Refreshes the contacts count from code that has no reference to this activity. Like
     * updateSummary, it does nothing before onCreate has run.
     */
    public static void updateContactsSummary() {
    	updateSummary(selectContactsPref);
    }
    
    static void updateSummary(Preference preference) {
		// Returns without change when the preference is null or when onCreate has not yet filled
		// the static fields.
		if ((preference == null) || (settingsStore == null) || (appContext == null))
			return;
		
    	if (preference.getKey().equals("panicMessage")) {
    		preference.setSummary(settingsStore.get("uiPanicMessage"));
    	} else if (preference.getKey().equals("panicTimeout")) {
    		// With a stored timeout of "10", the summary is "(10 " plus the seconds label, then ")
    		// " and the panic summary text.
    		preference.setSummary("(" + settingsStore.get("uiPanicCancelTimeout") + " " + appContext.getResources().getString(R.string.short_med_seconds) + ")  " + appContext.getResources().getString(R.string.panic_set_summary));
    	} else if (preference.getKey().equals("selectContacts")) {
    		// A null or empty list shows the no-contacts text. Three ids show "3 " followed by the
    		// selected-contacts label.
    		int contactCount = 0;
    		if (ContactAdapter.selectedIds != null)
    			contactCount = ContactAdapter.selectedIds.size();
    		if (contactCount == 0)
    			preference.setSummary(appContext.getResources().getString(R.string.no_contacts_selected));
    		else
    			preference.setSummary(contactCount + " " + appContext.getResources().getString(R.string.selected_contacts));
    	}
    }
}
