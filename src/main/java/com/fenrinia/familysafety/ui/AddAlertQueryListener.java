/*
 * Forwards a submitted search to AddAlert.searchLocation and returns false, so the widget keeps
 * its default submit handling; text changes are ignored.
 */
package com.fenrinia.familysafety.ui;

import com.actionbarsherlock.widget.SearchView;

final class AddAlertQueryListener implements
	SearchView.OnQueryTextListener {
	
	final AddAlert alert;
	
	AddAlertQueryListener(AddAlert theAlert) {
		alert = theAlert; 
	}
	
	@Override
	public final boolean onQueryTextSubmit(String searchQuery) {
		alert.searchLocation();
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String newText) {
		return false;
	}
	
}
