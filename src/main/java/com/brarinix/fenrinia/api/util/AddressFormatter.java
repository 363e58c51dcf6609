package com.brarinix.fenrinia.api.util;

import android.location.Address;

/**
 * One line of text for an address: its address lines joined by commas.
 */
public final class AddressFormatter {

	/** Null when there is no address or it has no lines. */
	public static String format(Address address) {
		if (address == null || address.getMaxAddressLineIndex() < 0) {
			return null;
		}
		StringBuilder text = new StringBuilder(address.getAddressLine(0));
		for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
			text.append(", ").append(address.getAddressLine(i));
		}
		return text.toString();
	}
}
