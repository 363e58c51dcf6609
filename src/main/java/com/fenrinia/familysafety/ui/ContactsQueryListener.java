/*
 * Filters the contact list on every change of the action bar search query; returning false for
 * both change and submit leaves the search view's default handling in place.
 */
package com.fenrinia.familysafety.ui;

import com.actionbarsherlock.widget.SearchView;

final class ContactsQueryListener implements SearchView.OnQueryTextListener {

	final ContactsListSetup parent;
	final ContactAdapter adapter;

	ContactsQueryListener(ContactsListSetup setup, ContactAdapter adp) {
		parent = setup;
		adapter = adp;
	}

	public final boolean onQueryTextSubmit(String query) {
		return false;
	}

	public final boolean onQueryTextChange(String newText) {
		adapter.getContactFilter().filter(newText);
		return false;
	}
}
