/*
 * Shows the screen's progress dialog, loads the panic contacts off the UI thread, and posts
 * ContactsListSetup to bind the list on the UI thread. When the work is done the dialog is closed.
 */
package com.fenrinia.familysafety.ui;

import android.os.AsyncTask;

public final class PanicContactsTask extends AsyncTask {

	final PanicContactsScreen screen;

	public PanicContactsTask(PanicContactsScreen scr) {
		screen = scr;
	}

	@Override
	protected final void onPreExecute() {
		screen.showProgressDialog();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PanicContactsScreen.loadContacts(screen);
		screen.runOnUiThread(new ContactsListSetup(this));
		return true;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// Any exception while dismissing the dialog is ignored.
		try {
			if (screen.progressDialog.isShowing())
				screen.progressDialog.dismiss();
		} catch (Exception e) {
		}
	}
}
