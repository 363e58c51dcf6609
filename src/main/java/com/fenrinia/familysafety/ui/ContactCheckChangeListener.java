/*
 * Adds or removes a contact's id in the adapter's static selectedIds list as its checkbox changes.
 * The id is read from the checkbox tag, so each box must be tagged with a Long.
 */
package com.fenrinia.familysafety.ui;

import android.widget.CompoundButton;

/**
 * Keeps the shared selection in step with a contact's box, without duplicates.
 */
final class ContactCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ContactAdapter adapter;

	ContactCheckChangeListener(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Long contactId = (Long) buttonView.getTag();
		if (isChecked && !ContactAdapter.selectedIds.contains(contactId)) {
			ContactAdapter.selectedIds.add(contactId);
		} else if (!isChecked) {
			ContactAdapter.selectedIds.remove(contactId);
		}
	}
}
