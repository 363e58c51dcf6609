/*
 * Text-field counterpart of ContactsQueryListener for older platforms: each edit of the search
 * field runs the contact filter again.
 */
package com.fenrinia.familysafety.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactsSearchWatcher implements TextWatcher {

	final ContactsListSetup parent;
	final ContactAdapter adapter;

	ContactsSearchWatcher(ContactsListSetup setup, ContactAdapter adp) {
		parent = setup;
		adapter = adp;
	}

	/**
	 * s is the whole field text, not only the changed span, so the filter always gets the full
	 * query.
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		adapter.getContactFilter().filter(s);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public final void afterTextChanged(Editable s) {
	}
}
