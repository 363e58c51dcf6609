package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familysafety.base.AccountRegistrar;

/**
 * Launcher: a device not signed into an account goes to the sign in / sign up choice, a registered
 * one to its main screen, behind the password screen when its config asks a password for
 * "mainScreen".
 */
public class SplashScreen extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AccountRegistrar(getApplicationContext());
		if (AccountRegistrar.isDeviceIdMissing()) {
			startActivity(new Intent(this, SelectSignScreen.class));
		} else if ("mainScreen".equals(ApiServiceFactory.getInstance(this).getById(SettingsProvider.getSettings(this).get("deviceId"))
				.getConfigProperty("usePasswordWhere"))) {
			startActivity(new Intent(this, PasswordScreen.class));
		} else {
			new PasswordDialog(this, null).checkPassword();
		}
		finish();
	}
}
