package com.fenrinia.familysafety.ui;

import android.graphics.Bitmap;

/**
 * A phone contact with a mobile number.
 */
final class ContactInfo {
	String name;
	String phone;
	Long id;
	Bitmap avatar;
}
