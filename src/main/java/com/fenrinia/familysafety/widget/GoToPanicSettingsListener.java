/*
 * Handles the OK button of the no-contact dialog. Dismissing the dialog first fires
 * FinishOnDismissListener, which closes this activity and clears the flag, and then the panic
 * settings screen is started.
 */
package com.fenrinia.familysafety.widget;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.ui.SettingsPanicScreen;

final class GoToPanicSettingsListener implements View.OnClickListener {
	
	final WidgetDialogPanic panic;
	
	GoToPanicSettingsListener(WidgetDialogPanic panic) {
		this.panic = panic;
	}

	@Override
	public final void onClick(View v) {
		panic.noContactDialog.dismiss();
	    Intent k = new Intent(panic.context, SettingsPanicScreen.class);
	    panic.startActivity(k);
	}
}
