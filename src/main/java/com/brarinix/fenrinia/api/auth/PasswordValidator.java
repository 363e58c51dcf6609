package com.brarinix.fenrinia.api.auth;

import android.content.Context;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;

/**
 * Checks a typed password against the account's, whose digest is kept at sign-in.
 */
public final class PasswordValidator {

	public static boolean isPasswordValid(String typed, Context context) {
		Settings settings = SettingsProvider.getSettings(context);
		String digest = settings != null ? settings.get("devicePasswordDigest") : null;
		return typed != null && digest != null && digest.equals(AppUtil.md5(typed));
	}
}
