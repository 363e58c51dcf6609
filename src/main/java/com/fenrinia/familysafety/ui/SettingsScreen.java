/*
 * Builds the main settings screen from the settings resource and writes defaults for the sync
 * interval, location interval, map mode and panic message when they are missing. Intervals are
 * stored in seconds; the edit fields are preset in minutes by dividing by 60, and formatInterval
 * renders the summaries as hours and minutes. Each editable or clickable preference gets a
 * listener that was built in the constructor with this activity. The upgrade category is removed
 * when AccountRegistrar.hasAccess() is false. A Flurry analytics session runs from onStart to
 * onStop.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import com.flurry.android.FlurryAgent;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;

public class SettingsScreen extends PreferenceActivity {
    
    /**
     * Static so the static getUnitLabel can look up localized unit names; it is set in onCreate,
     * so formatInterval must not run before that.
     */
    static Context appContext;
    
    Settings settingsStore;
    private AccountRegistrar accountHelper;
    /**
     * Default intervals are in seconds: 120 is 2 minutes and 600 is 10 minutes. Map mode is either
     * "map" or "satellite", as updateSummary tests.
     */
    static String defaultSyncInterval = "120";
    private static String defaultMapMode = "map";
    static String defaultAcquireInterval = "600";
    
    private EditTextPreference syncIntervalPref;
    private EditTextPreference readingIntervalPref;
    
    
    private Preference.OnPreferenceClickListener upgradeClickListener;
    private Preference.OnPreferenceClickListener tourClickListener;
    private Preference.OnPreferenceChangeListener syncIntervalChangeListener;
    private Preference.OnPreferenceChangeListener readingIntervalChangeListener;
    private Preference.OnPreferenceChangeListener mapTypeChangeListener;
    
    /**
     * Listeners are built once per instance with this screen passed in; onCreate attaches them to
     * the preferences.
     */
    public SettingsScreen() {
    	this.upgradeClickListener = new SettingsUpgradeClickListener(this);
    	this.tourClickListener = new TourClickListener(this);
    	this.syncIntervalChangeListener = new SyncIntervalChangeListener(this);
    	this.readingIntervalChangeListener = new LocationIntervalChangeListener(this);
    	this.mapTypeChangeListener = new MapModeChangeListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        appContext = this.getApplication();
        
        settingsStore = SettingsProvider.getSettings(appContext);
        accountHelper = new AccountRegistrar(appContext);
        
        addPreferencesFromResource(R.layout.settings);
        
        String locationAcquireInterval = settingsStore.get("locationAcquireInterval");
        String syncInterval = settingsStore.get("syncInterval");
        String mapMode = settingsStore.get("uiMainMapMode");
        // These values are read only to decide which defaults to write; the code below reads the
        // store again.
        String panicMessage = settingsStore.get("uiPanicMessage");
        
        if (locationAcquireInterval == null)
        	settingsStore.set("locationAcquireInterval", defaultAcquireInterval);
        if (syncInterval == null)
        	settingsStore.set("syncInterval", defaultSyncInterval);
        if (mapMode == null)
        	settingsStore.set("uiMainMapMode", defaultMapMode);
        if (panicMessage == null)
        	settingsStore.set("uiPanicMessage", appContext.getString(R.string.default_panic_message));
        
        // Intervals are stored in seconds but edited in minutes
        syncIntervalPref = (EditTextPreference)findPreference("syncInterval");
        // Stored intervals must be integer strings, or parseInt throws. Integer division
        // truncates, so a stored "600" shows as 10 and a stored "90" shows as 1.
        if (settingsStore.get("syncInterval")==null)
        	syncIntervalPref.setText(""+(Integer.parseInt(defaultSyncInterval))/60);
        else
        	syncIntervalPref.setText(""+(Integer.parseInt(settingsStore.get("syncInterval")))/60);
        syncIntervalPref.setOnPreferenceChangeListener(this.syncIntervalChangeListener);
        
        readingIntervalPref = (EditTextPreference)findPreference("readingInterval");
        if (settingsStore.get("locationAcquireInterval")==null)
        	readingIntervalPref.setText(""+(Integer.parseInt(defaultAcquireInterval))/60);
        else
        	readingIntervalPref.setText(""+(Integer.parseInt(settingsStore.get("locationAcquireInterval")))/60);
        readingIntervalPref.setOnPreferenceChangeListener(this.readingIntervalChangeListener);
        
        Preference mapTypePref = findPreference("mapType");
         mapTypePref.setOnPreferenceChangeListener(mapTypeChangeListener);
        
        Preference upgradeBtn = findPreference("upgrade");
        upgradeBtn.setOnPreferenceClickListener(this.upgradeClickListener);
        
        Preference tourBtn = findPreference("tour");
        tourBtn.setOnPreferenceClickListener(this.tourClickListener);
        
        // UID and version only display summaries and get no listener.
        Preference UIDProperty = findPreference("UID");
        Preference versionProperty = findPreference("version");
        
        Preference showPanicSettingsBtn = findPreference("panicSettings");
        Preference.OnPreferenceClickListener showPanicSettingsListener = new SettingsPanicClickListener(this);
        showPanicSettingsBtn.setOnPreferenceClickListener(showPanicSettingsListener);
        
        Preference licensesBtn = this.findPreference("openSourcesLicenses");
        Preference.OnPreferenceClickListener licensesClickListener = new OpenSourceLicensesClickListener(this);
        licensesBtn.setOnPreferenceClickListener(licensesClickListener);        
        
        // Runs after the defaults above have been written, so the interval and map-mode keys read
        // by updateSummary have values.
        updateSummary(UIDProperty);
        updateSummary(syncIntervalPref);
        updateSummary(readingIntervalPref);
        updateSummary(mapTypePref);
        updateSummary(versionProperty);
        
        // When hasAccess() is false, the upgrade button and its category are removed; if the
        // category cannot be found, nothing is removed.
        if (!AccountRegistrar.hasAccess()) {
        	PreferenceScreen preferenceScreen = getPreferenceScreen();
        	Preference upgradeButton = preferenceScreen.findPreference("upgrade");
        	PreferenceGroup upgradeCategory = (PreferenceGroup)this.findPreference("upgradeCategory");
        	if (upgradeCategory != null) {
        		upgradeCategory.removePreference(upgradeButton);
            	preferenceScreen.removePreference(upgradeCategory);
        	}
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        FlurryAgent.onStartSession(this, this.getString(R.string.flurry_api_key));
        
        // settingsStore is assigned in onCreate; the device id tags the Flurry user only when it
        // is present.
        if (settingsStore != null) {
    		String deviceID = settingsStore.get("deviceId");
    		if (deviceID != null)
    			FlurryAgent.setUserId(deviceID);
    	}
        
        FlurryAgent.logEvent("settings_actSelf_A_open");
    }
	
	@Override
    protected void onStop() {
       super.onStop();
       FlurryAgent.onEndSession(this);
    }
    
    /**
     * Chooses the summary by preference key. A key that matches no branch leaves the summary
     * unchanged.
     */
    void updateSummary(Preference preference) {
    	if (preference.getKey().equals("UID")) {
    		preference.setSummary(settingsStore.get("deviceUID").toString());
    	} else if (preference.getKey().equals("syncInterval")) {
    		preference.setSummary(formatInterval(Integer.parseInt(settingsStore.get("syncInterval"))));
    	} else if (preference.getKey().equals("readingInterval")) {
    		preference.setSummary(formatInterval(Integer.parseInt(settingsStore.get("locationAcquireInterval"))));
    	} else if (preference.getKey().equals("mapType")) {
    		if (settingsStore.get("uiMainMapMode").equals("satellite"))
    			preference.setSummary(getString(R.string.satellite));
    		else
    			preference.setSummary(getString(R.string.map));
    	} else if (preference.getKey().equals("panicMessage")) {
    		preference.setSummary(settingsStore.get("uiPanicMessage"));
    	} else if (preference.getKey().equals("panicTimeout")) {
    		preference.setSummary(settingsStore.get("uiPanicCancelTimeout"));
    	} else if (preference.getKey().equals("version")) {
			try{
	    		// String concatenation turns a null versionName into the text "null". If reading
	    		// the package info fails, the summary is left as it was.
	    		String version = "" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	    		preference.setSummary(version);
			} catch (Exception e) {
			}
    	}
    }
    
    /** Formats an interval given in seconds as hours and minutes. */
    private static String formatInterval(int totInt) {
    	// Seconds are first turned into whole minutes and then split into hours and minutes. For
    	// example, 5400 gives "1 hour 30 mins", 86400 gives "24 hours", and anything under 60
    	// gives an empty string.
    	String txtInterval = "";
    	
    	totInt = totInt / 60;
		
		// Once the value is in minutes, the remainder is the minutes and the quotient is the
		// hours, e.g. 90 minutes gives 1 hour and 30 minutes.
		int mins = totInt%60;
		int hours = totInt/60;
		
		hours = Integer.parseInt(padTwoDigits(hours));
		mins = Integer.parseInt(padTwoDigits(mins));
		
		if (hours > 0)
			txtInterval = hours + " " + getUnitLabel("hour", hours);
		
		// When hours is zero the result starts with a space: 120 seconds becomes " 2 " followed by
		// the plural minutes label.
		if (mins > 0)
			txtInterval = txtInterval + " " + mins + " " + getUnitLabel("min", mins);
		
		return txtInterval;
    }
    
    /**
     * Adds a leading zero to values below 10, so 7 becomes "07" and 12 stays "12".
     */
    private static String padTwoDigits(int number) {
    	return (number < 10) ? "0" + String.valueOf(number) : String.valueOf(number);
    }
    
    /**
     * Uses the plural when the value is greater than 1 and the singular otherwise, which includes
     * 0. An unknown unit returns an empty string.
     */
    private static String getUnitLabel(String unit, int value) {
    	String label = "";
    	
    	if (unit.equals("min"))
    		label = (value > 1) ? appContext.getString(R.string.minutes) : appContext.getString(R.string.minute);
    	else if (unit.equals("hour"))
    		label = (value > 1) ? appContext.getString(R.string.hours) : appContext.getString(R.string.hour);
    	else if (unit.equals("sec"))
    		label = (value > 1) ? appContext.getString(R.string.seconds) : appContext.getString(R.string.second);
    	
    	return label;
    }
}
