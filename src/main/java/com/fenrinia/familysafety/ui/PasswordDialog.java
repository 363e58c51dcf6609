/*
 * Decides whether opening a screen needs a password. The constructor loads the device profile for
 * the stored deviceId and reads its "usePasswordWhere" and "enableLocalization" properties.
 * checkPassword compares usePasswordWhere with the name passed as expectedPassword: on a match it
 * shows a password prompt whose OK goes to PasswordSubmitListener, otherwise it opens that target
 * at once. openTarget then starts SettingsScreen for "configScreen", or one of two main screens.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.service.ApiService;
import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;

public final class PasswordDialog extends AlertDialog {
	String passwordWhere;
	Context context;
	private ApiService store;
	private String deviceId;
	private DeviceProfile device;
	private Settings settings;
	private Boolean localizationEnabled;
	boolean finishOnCancel;
	private String expectedPassword; 
	/**
	 * expectedPassword holds a target screen name: it is compared with usePasswordWhere and passed
	 * to openTarget.
	 */
	public PasswordDialog(Context context, String expectedPassword) {
		super(context);
		this.expectedPassword = expectedPassword;
		this.context = context;
		this.finishOnCancel = false;
		settings = SettingsProvider.getSettings(context);
		store = ApiServiceFactory.getInstance(context);
		deviceId = settings.get("deviceId");
		device = store.getById(deviceId);
		passwordWhere = device.getConfigProperty("usePasswordWhere");
		// A missing enableLocalization counts as true; any other value goes through
		// Boolean.parseBoolean, so only "true" in any letter case enables it, and "yes" gives
		// false.
		localizationEnabled =device.getConfigProperty("enableLocalization")!=null?Boolean.parseBoolean(device.getConfigProperty("enableLocalization")):true;
	}
	
	public final void checkPassword(){
		// Example: usePasswordWhere "configScreen" with expectedPassword "configScreen" prompts; a
		// null usePasswordWhere opens the target straight away.
		if (passwordWhere!=null &&  passwordWhere.equals(expectedPassword)){
			showPasswordDialog();
		}else {
			openTarget(expectedPassword);
		}
	}
	
	final void showPasswordDialog(){
		// The prompt is a new AlertDialog on the same context, not this dialog.
		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(context.getString(R.string.enter_the_password));
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		LinearLayout vl_pass = new LinearLayout(context);
		vl_pass.setOrientation(LinearLayout.VERTICAL);
		
		final EditText inputPassword = new EditText(context);
		
		final TextView tvDescription = new TextView(context);
		
		inputPassword.setLayoutParams(lp);
		// The password variation masks the typed characters.
		inputPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		inputPassword.requestFocus();
		
		lp.setMargins(20, 20, 20, 20);
		vl_pass.setLayoutParams(lp);
		
		tvDescription.setTextColor(context.getResources().getColor(R.color.white));
		lp.setMargins(30, 15, 30, 20);
		tvDescription.setLayoutParams(lp);
		tvDescription.setText(context.getString(R.string.desc_password_popup));
		
		vl_pass.addView(tvDescription);
		vl_pass.addView(inputPassword);
		
		alert.setView(vl_pass);
		
		// setButton and setButton2 fill the positive and negative slots; each dismisses the prompt
		// once its listener returns.
		alert.setButton(context.getString(android.R.string.ok), new PasswordSubmitListener(this, inputPassword));
		
		alert.setButton2(context.getString(android.R.string.cancel), new PasswordCancelListener(this));
		
		alert.show();
	}
	
	final void openTarget(String target) {
		// A null target and any name other than "configScreen", compared ignoring case, both lead
		// to openMainScreen.
		if(target == null) {
			openMainScreen();
		} else if (target.equalsIgnoreCase("configScreen")) {
				Intent nextScreen = new Intent(context, SettingsScreen.class);
				context.startActivity(nextScreen);
		} else  {
			openMainScreen();
		} 
	}
	
	private void openMainScreen(){
		// false opens FamilyMessengerScreen; true, including the default when the property is
		// absent, opens Main.
		if (!localizationEnabled){
			Intent nextScreen = new Intent(context, FamilyMessengerScreen.class);
			context.startActivity(nextScreen);
		}else {
			Intent nextScreen = new Intent(context, Main.class);
			context.startActivity(nextScreen);
		}
	}
}
