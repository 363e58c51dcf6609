/*
 * Caches an alert option row's container and name label so recycled rows skip findViewById.
 */
package com.fenrinia.familysafety.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AlertRowHolder {

	LinearLayout layout;
	TextView nameView;
}
