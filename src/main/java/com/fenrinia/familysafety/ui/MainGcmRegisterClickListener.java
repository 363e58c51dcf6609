/*
 * On click, registers the device for GCM push messages unless a registration id is already stored.
 */
package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import com.fenrinia.familysafety.base.SenderIdProvider;
import com.google.android.gcm.GCMRegistrar;

final class MainGcmRegisterClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	
	MainGcmRegisterClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Log.e("registerGCM()",
				"registerGCM - Passou pelo register():");
		// checkDevice and checkManifest throw if the device or manifest cannot use GCM, ending the
		// click before any registration.
		GCMRegistrar.checkDevice(activity.context);
		GCMRegistrar.checkManifest(activity.context);
		String regId = GCMRegistrar.getRegistrationId(activity.context);
		// An empty id means none is stored; registration is then requested with SenderIdProvider's
		// sender id and completes asynchronously.
		if (regId.equals("")) {
			Log.e("registerGCM()",
					"registerGCM - Passou pelo register():");
			GCMRegistrar
					.register(activity.context,
							SenderIdProvider.getSenderId());
		} else
			Log.v("GCM - test",
					"registerGCM - Already registered");
	}
}
