package com.fenrinia.familysafety.base;

/**
 * The sender id the device registers with for push messages.
 */
public final class SenderIdProvider {

	private static final String SENDER_ID = "familysafety";

	public static String getSenderId() {
		return SENDER_ID;
	}
}
