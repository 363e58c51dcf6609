/*
 * Handles a tap on an alert option row: a "delete" action, in any letter case, asks to confirm
 * deletion, any other action opens the alert editor, and then the shared popup is closed.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class AlertOptionClickListener implements android.view.View.OnClickListener {

	final AlertOptionsAdapter adapter;
	final AlertOptionItem option;

	AlertOptionClickListener(AlertOptionsAdapter adp, AlertOptionItem opt) {
		adapter = adp;
		option = opt;
	}

	@Override
	public final void onClick(View v) {
		if (option.action.equalsIgnoreCase("delete")) {
			AlertOptionsAdapter.confirmDelete(adapter, option.id);
		} else {
			AlertOptionsAdapter.openAlertEditor(adapter, option.id, option.alertId);
		}

		if (adapter.dialog.isShowing())
			adapter.dialog.dismiss();
	}
}
