/*
 * Caches a location popup row's container and its two text views for recycled rows.
 */
package com.fenrinia.familysafety.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

final class LocationRowHolder {

	LinearLayout layout;
	TextView districtView;
	TextView addressView;
}
