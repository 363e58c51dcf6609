/*
 * Caches a device option row's container, icon, name and description views so recycled rows skip
 * lookups.
 */
package com.fenrinia.familysafety.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OptionRowHolder {

	LinearLayout layout;
	ImageView icon;
	TextView nameView;
	TextView descriptionView;
}
