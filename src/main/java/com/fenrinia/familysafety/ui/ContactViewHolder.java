/*
 * Keeps references to one contact row's layout, name and number labels, picture and selection
 * checkbox.
 */
package com.fenrinia.familysafety.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one contact row.
 */
final class ContactViewHolder {
	RelativeLayout layout;
	TextView name;
	TextView phone;
	ImageView avatar;
	CheckBox checkBox;
}
