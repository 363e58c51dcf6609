/*
 * Filters the adapter's full contact list by the typed text. performFiltering builds the matches
 * on the filter's worker thread, and publishResults swaps them into the shown list and notifies
 * the adapter. Both hold adapter.lock while touching the lists.
 */
package com.fenrinia.familysafety.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the contacts whose name or number holds the typed text, ignoring case.
 */
final class ContactFilter extends Filter {

	final ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter, byte unused) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		// A null constraint becomes empty text, which every contact contains, so all are shown.
		String text = constraint == null ? "" : constraint.toString().toLowerCase(Locale.getDefault());
		ArrayList found = new ArrayList();
		synchronized (adapter.lock) {
			for (Object item : adapter.allContacts) {
				ContactInfo contact = (ContactInfo) item;
				// Only the name is lowercased; the phone number is searched as stored.
				if (String.valueOf(contact.name).toLowerCase(Locale.getDefault()).contains(text) || String.valueOf(contact.phone).contains(text)) {
					found.add(contact);
				}
			}
		}
		FilterResults results = new FilterResults();
		results.values = found;
		results.count = found.size();
		return results;
	}

	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		synchronized (adapter.lock) {
			// The shown list is replaced, while allContacts stays whole for the next filter.
			adapter.contacts = (ArrayList) results.values;
		}
		adapter.notifyDataSetChanged();
	}
}
