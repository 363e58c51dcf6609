/*
 * Opens the screen for a device option row's action, compared ignoring case, and passes the
 * adapter's device id as the "deviceId" extra.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

final class OptionClickListener implements android.view.View.OnClickListener {

	final OptionsPopupAdapter adapter;
	final OptionItem option;

	OptionClickListener(OptionsPopupAdapter adp, OptionItem opt) {
		adapter = adp;
		option = opt;
	}

	@Override
	public final void onClick(View v) {
		Intent in = null;

		// Example: an action of "SMSHISTORY" still takes the SMS history branch, since case is
		// ignored.
		if (option.action.equalsIgnoreCase("alertOccurrences"))
			in = new Intent(adapter.context, AlertOccurrences.class);
		else if (option.action.equalsIgnoreCase("smsHistory")) {
			in = new Intent(adapter.context, SmsHistory.class);
			// NO_HISTORY keeps SMS history out of the back stack once the user leaves it.
			in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		} else if (option.action.equalsIgnoreCase("callHistory"))
			in = new Intent(adapter.context, CallHistory.class);
		else if (option.action.equalsIgnoreCase("wipe"))
			in = new Intent(adapter.context, Wipe.class);
		else if (option.action.equalsIgnoreCase("callback"))
			in = new Intent(adapter.context, Callback.class);
		else if (option.action.equalsIgnoreCase("messenger"))
			in = new Intent(adapter.context, FamilyMessengerScreen.class);

		// An unknown action leaves the intent null and starts nothing.
		if (in != null) {
			in.putExtra("deviceId", adapter.deviceId);
			adapter.context.startActivity(in);
		}
	}
}
