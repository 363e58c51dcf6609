// Stand-in for GCMRegistrar, the push registration library (not served). The push transport is
// not rebuilt: registering makes an id that is kept on the device and hands it to the app's
// GCMIntentService, as a registration from the transport would.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/** Checks that the device can take push messages. */
	public static void checkDevice(Context context) {
		if (context == null) {
			throw new IllegalStateException("No context");
		}
	}

	/** Checks that the app declares its GCMIntentService. */
	public static void checkManifest(Context context) {
		Intent service = new Intent().setClassName(context, context.getPackageName() + ".GCMIntentService");
		if (context.getPackageManager().resolveService(service, 0) == null) {
			throw new IllegalStateException("No GCMIntentService in the manifest");
		}
	}

	/** The registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return store(context).getString("regId", "");
	}

	/** Registers for the senders and tells the app's GCMIntentService the new id. */
	public static void register(Context context, String... senderIds) {
		String regId = senderIds[0] + ":" + UUID.randomUUID();
		store(context).edit().putString("regId", regId).commit();
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.setClassName(context, context.getPackageName() + ".GCMIntentService")
				.putExtra("registration_id", regId);
		context.startService(registration);
	}
}
