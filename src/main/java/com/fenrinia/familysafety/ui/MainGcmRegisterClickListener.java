package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import com.fenrinia.familysafety.base.SenderIdProvider;

/**
 * Registers with GCM only when no registration id is stored yet. An empty id means this device is
 * not registered.
 */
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
		com.google.android.gcm.a.a(activity.context);
		com.google.android.gcm.a.b(activity.context);
		String regId = com.google.android.gcm.a.d(activity.context);
		// Calling equals on regId throws if the call above returns null.
		if (regId.equals("")) {
			Log.e("registerGCM()",
					"registerGCM - Passou pelo register():");
			com.google.android.gcm.a
					.a(activity.context,
							SenderIdProvider.getSenderId());
		} else
			Log.v("GCM - test",
					"registerGCM - Already registered");
	}
}
