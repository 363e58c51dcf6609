package com.fenrinia.familysafety.ui;

/**
 * One option of a device: its icon, name, description and the screen it opens.
 */
final class OptionItem {
	final int iconResId;
	final CharSequence name;
	final CharSequence description;
	final String action;

	OptionItem(int iconResId, CharSequence name, CharSequence description, String action) {
		this.iconResId = iconResId;
		this.name = name;
		this.description = description;
		this.action = action;
	}
}
