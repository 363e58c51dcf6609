package com.fenrinia.familysafety.base;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import java.util.Locale;

/**
 * Phone numbers as people read them.
 */
public final class DisplayNameHelper {

	/** The number in the format of the phone's country, or as given when it has none. */
	public static String formatNumber(String number, Context context) {
		if (number == null) {
			return "";
		}
		String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
		return formatted != null ? formatted : number;
	}
}
