/*
 * Runs on the UI thread once the panic contacts are loaded. It binds a ContactAdapter over the
 * screen's contacts and current selection to the list, then connects text search to that adapter's
 * contact filter. The search comes from a plain field or from the action bar view.
 */
package com.fenrinia.familysafety.ui;

import android.os.Build;

import com.actionbarsherlock.widget.SearchView;
import com.fenrinia.familyMessenger.R;

final class ContactsListSetup implements Runnable {

	final PanicContactsTask task;

	ContactsListSetup(PanicContactsTask tsk) {
		task = tsk;
	}

	public final void run() {
		// A new adapter is made on each run, so search listeners built below filter this adapter
		// and not an earlier one.
		ContactAdapter adapter = new ContactAdapter(task.screen.listContext, task.screen.contacts, task.screen.selectedContacts);

		task.screen.contactsListView.setAdapter(adapter);
		task.screen.contactsListView.setTextFilterEnabled(true);

		// Older platforms filter through a plain text field instead of the action bar search view
		if (Build.VERSION.SDK_INT < 8) {
			if (task.screen.searchField != null)
				task.screen.searchField.addTextChangedListener(new ContactsSearchWatcher(this, adapter));
		} else {
			// The action bar view must already hold the search item; if it is missing, no search
			// is connected and the list stays unfiltered.
			task.screen.searchView = (SearchView) task.screen.actionBarView.findViewById(R.id.alert_menu_search);
			if (task.screen.searchView != null) {
				task.screen.searchView.setQueryHint(task.screen.getString(R.string.search_contact));
				task.screen.searchView.setOnQueryTextListener(new ContactsQueryListener(this, adapter));
			}

		}
	}
}
