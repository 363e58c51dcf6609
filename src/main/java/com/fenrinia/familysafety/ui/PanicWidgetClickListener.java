/*
 * Opens the panic dialog activity from the password screen. The intent names the screen but is
 * started through the screen's stored context. setFlags replaces any other flags with
 * PREVIOUS_IS_TOP and BROUGHT_TO_FRONT.
 */
package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinia.familysafety.widget.WidgetDialogPanic;

final class PanicWidgetClickListener implements View.OnClickListener {

	final PasswordScreen screen;

	PanicWidgetClickListener(PasswordScreen scr) {
		screen = scr;
	}

	public final void onClick(View v) {
		Intent in = new Intent(screen, WidgetDialogPanic.class);
		in.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		screen.context.startActivity(in);
	}
}
