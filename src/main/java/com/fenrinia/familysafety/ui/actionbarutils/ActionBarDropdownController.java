package com.fenrinia.familysafety.ui.actionbarutils;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockMapActivity;
import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.service.ApiService;
import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the action-bar list navigation from device config and opens the screen for a newly chosen
 * entry.
 */
public final class ActionBarDropdownController implements ActionBar.OnNavigationListener {


	private ActionBar actionBar;

	private ActionBarNavigator navigator;
	
	private int selectedPosition;
	
	
	/**
	 * Each flag defaults to true, so an entry stays shown when services or config are unavailable.
	 */
	private Boolean alertsEnabled = true;
	
	private Boolean localizationEnabled = true;
	
	private Boolean messengerEnabled = true;
	
	
	/**
	 * Rebuilt on every buildDropdown call; positions in it shift when optional entries are hidden.
	 */
	private List navigationItems = null;
	
	
	// lazily initialized services
	private ApiService apiService = null;
	
	private Settings preferenceStore = null;
	
	private String deviceId = null;
	
	private DeviceProfile deviceInfo = null;
	
	private AccountRegistrar sessionState = null;
	
	

	
	/**
	 * Settings must load before selectPosition, because that call builds the dropdown from the
	 * enabled flags.
	 */
	public ActionBarDropdownController(SherlockActivity activity, int selectedPosition) {
		
		this.actionBar = activity.getSupportActionBar();
		
		this.navigator = new ActionBarNavigator(activity);
		
		this.loadNavigationSettings(activity.getApplicationContext());
		
		
		this.selectPosition(selectedPosition);
	}
	
	
	/**
	 * Map screens always start with type 0 (localization) selected.
	 */
	public ActionBarDropdownController(SherlockMapActivity activity) {
		
		this.actionBar = activity.getSupportActionBar();
		
		this.navigator = new ActionBarNavigator(activity);
		
		this.loadNavigationSettings(activity.getApplicationContext());
		
		
		this.selectPosition(0);
	}
	
	
	/**
	 * Maps an item type (0 localization, 1 alerts, 2 messenger) to its current list index. A
	 * missing type or empty list gives 0, which is then indistinguishable from a real first entry.
	 */
	private int indexOfItemType(int type) {
		
		// local vars
		int index = 0;
		
		
		// validate state
		if(this.navigationItems != null) {
			
			// iterate over the navigation items
			for(int i=0; i<this.navigationItems.size(); i++) {
				
				// get the intem
				final NavigationItem item = (NavigationItem) this.navigationItems.get(i);
				
				if(item != null) {
					
					// map item based on type (0: localization, 1: alerts, 2: messenger)
					if((type == 0 && item.titleResId == R.string.localization) || (type == 1 && item.titleResId == R.string.alerts) || (type == 2 && item.titleResId == R.string.family_messenger)) {
						
						// save the index value that we just found
						index = i;
						
						break;
					}
				}
			}
		}
		
		
		// return the computed index
		return index;
	}
	
	
	private void selectPosition(int position) {
		
		// save the selected position
		this.selectedPosition = position;
		
		// rebuild the dropdown to show the currently selected position
		this.buildDropdown();
	}
	
	
	/**
	 * Fills each cached service once, in dependency order; a null at any step leaves every later
	 * field null and is retried on the next call.
	 */
	private void initServices(Context context) {
		
		// construct the api service
		if(this.apiService == null) {
			this.apiService = ApiServiceFactory.getInstance(context);
		}
		
		// navigation depends on api service
		if(this.apiService != null) {
			
			
			// build the preference store
			if(this.preferenceStore == null) {
				this.preferenceStore = SettingsProvider.getSettings(context);
			}
			
			// preference store must be non-null to continue
			if(this.preferenceStore != null) {
				
				// grab the device id from the preference store
				if(this.deviceId == null) {
					this.deviceId = this.preferenceStore.get("deviceId");
				}
				
				// device id must be non-null to continue
				if(this.deviceId != null) {
					
					// grab the device profile information
					if(this.deviceInfo == null) {
						this.deviceInfo = this.apiService.getById(this.deviceId);
					}
					
					// init the session state
					if(this.sessionState == null) {
						this.sessionState = new AccountRegistrar(context);
					}
				}
			}
		}
	}
	
	
	/**
	 * A config value that is absent keeps the entry enabled; any present value other than "true",
	 * ignoring case, disables it.
	 */
	private void loadNavigationSettings(Context context) {
		
		// validate state
		this.initServices(context);
		
		
		// grab the device info
		if(this.deviceInfo != null) {
			
			// retreive alerts settings
			this.alertsEnabled = this.deviceInfo.getConfigProperty("enableAlerts") != null ? Boolean.parseBoolean(this.deviceInfo.getConfigProperty("enableAlerts")) : true;
			
			// retreive localization settings
			this.localizationEnabled = this.deviceInfo.getConfigProperty("enableLocalization") != null ? Boolean.parseBoolean(this.deviceInfo.getConfigProperty("enableLocalization")) : true;
		}
	}
	
	
	/**
	 * Hides the upgrade button when hasAccess is false; does nothing until the session state and
	 * custom view exist.
	 */
	public final void updateUpgradeVisibility(Context context) {
		
		// validate state
		this.initServices(context);
		
		// validate state
		if(this.sessionState != null && this.actionBar != null) {
			
			// grab the custom view
			final View customView = this.actionBar.getCustomView();
			
			if(customView != null) {
				
				// toggle the upgrade button visibility
				final View upgradeButton = customView.findViewById(R.id.btn_menu_upgrade);
				
				if(upgradeButton != null)
				{
					upgradeButton.setVisibility((this.sessionState.hasAccess() ? View.VISIBLE : View.GONE));
				}
			}
		}
	}
	
	
	/**
	 * The selected index must be resolved after the list is rebuilt, since hidden entries change
	 * positions. The custom view is set before the upgrade-visibility update so the button can be
	 * found in it.
	 */
	public final void buildDropdown() {
		
		// get the themed context
		final Context themedContext = this.actionBar.getThemedContext();
		
		// init the navigation items collection
		this.navigationItems = new ArrayList<NavigationItem>();
		
		// add optional items to the collection
		if(this.localizationEnabled) {
			this.navigationItems.add(new NavigationItem(R.string.localization, R.drawable.icon_localization));
		}
		if(this.alertsEnabled) {
			this.navigationItems.add(new NavigationItem(R.string.alerts, R.drawable.icon_alerts));
		}
		if(this.messengerEnabled) {
			this.navigationItems.add(new NavigationItem(R.string.family_messenger, R.drawable.messenger_purple));
		}
		
		// create an adapter for the navigation items
		final NavigationAdapter adapter = new NavigationAdapter(themedContext, this.navigationItems);
		
		// enable list navigation on the action bar
		this.actionBar.setNavigationMode(com.actionbarsherlock.app.ActionBar.NAVIGATION_MODE_LIST);
		
		// toggle navigation callbacks
		this.actionBar.setListNavigationCallbacks(adapter, this);
		
		// find the currently selected index
		final int currentIndex = this.indexOfItemType(this.selectedPosition);
		
		// set the dropdown display options
		this.actionBar.setDisplayShowTitleEnabled(false);
		this.actionBar.setDisplayOptions(
			ActionBar.DISPLAY_USE_LOGO | 
			ActionBar.DISPLAY_SHOW_CUSTOM |
			ActionBar.DISPLAY_SHOW_HOME
		);
		
		// init the custom view
		this.actionBar.setCustomView(R.layout.zm_actionbar_maindropdown);
		
		// initial update of the upgrade button
		this.updateUpgradeVisibility(themedContext);
		
		// update the selected navigation menu item
		this.actionBar.setSelectedNavigationItem(currentIndex);
		
		// set the initial action bar icon
		this.actionBar.setIcon(adapter.getIconResId(currentIndex));
	}
	
	
	/**
	 * Ignores reselection of the current type, which also absorbs the callback fired by
	 * setSelectedNavigationItem during buildDropdown.
	 */
	@Override
	public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
		
		// open the screen of a newly selected item
		if (itemPosition != this.indexOfItemType(this.selectedPosition)) {
			
			if (itemPosition == this.indexOfItemType(0)) {
				
				this.navigator.openMainScreen();
				
			} else if (itemPosition == this.indexOfItemType(1)) {
				
				this.navigator.openAlertsScreen();
				
			} else if (itemPosition == this.indexOfItemType(2)) {
				
				this.navigator.openFamilyMessengerScreen();
			}
			
		}
		
		// Returning false reports the event as unhandled to the action bar.
		return false;
	}
	
	
}
