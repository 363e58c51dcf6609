package com.fenrinia.familysafety.ui.actionbarutils;

import android.app.Activity;
import android.content.Intent;

import com.fenrinia.familysafety.ui.AddAlert;
import com.fenrinia.familysafety.ui.AlertsScreen;
import com.fenrinia.familysafety.ui.FamilyMessengerScreen;
import com.fenrinia.familysafety.ui.Main;
import com.fenrinia.familysafety.ui.PasswordDialog;
import com.fenrinia.familysafety.ui.Tour;

/**
 * Starts top-level screens on behalf of the given activity.
 */
public final class ActionBarNavigator {


	private Activity activity;
	
	
	
	
	public ActionBarNavigator(Activity activity) {
		
		this.activity = activity;
	}
	
	
	/**
	 * CLEAR_TOP drops activities above an existing main screen instead of stacking a new copy.
	 */
	public final void openMainScreen() {
		
		// open the main screen via an intent
		Intent mainScreenIntent = new Intent(this.activity, Main.class);
		
		// clear the activities on top of the main screen
		mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// start the new activity
		this.activity.startActivity(mainScreenIntent);
	}
	
	
	public final void openTourScreen() {
		
		// open the tour screen via an intent
		Intent tourScreenIntent = new Intent(this.activity, Tour.class);
		this.activity.startActivity(tourScreenIntent);
	}
	
	
	/**
	 * Access to the config screen goes through the password check.
	 */
	public final void openConfigScreen() {
		
		PasswordDialog passDialog = new PasswordDialog(this.activity, "configScreen");
		passDialog.checkPassword();
	}
	
	
	
	public final void openAddAlertScreen() {
		
		// open the add alert screen via an intent
		final Intent addAlertIntent = new Intent(this.activity, AddAlert.class);
		// REORDER_TO_FRONT brings an existing add-alert instance forward instead of creating
		// another.
		addAlertIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		this.activity.startActivity(addAlertIntent);
	}
	
	
	public final void openAlertsScreen() {
		
		// open the alerts screen via an intent
		final Intent alertsIntent = new Intent(this.activity, AlertsScreen.class);
		this.activity.startActivity(alertsIntent);
	}
	
	public final void openFamilyMessengerScreen(){
		final Intent mMessengerIntent = new Intent(this.activity, FamilyMessengerScreen.class);
		this.activity.startActivity(mMessengerIntent);	
	}
}
