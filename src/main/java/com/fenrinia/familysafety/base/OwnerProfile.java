/*
 * Holds one contact-style record (name, photo, number, email, label) linked to an
 * AccountRegistrar. Every field starts null, and callers fill the public fields directly.
 */
package com.fenrinia.familysafety.base;

import android.graphics.Bitmap;

public final class OwnerProfile {
	final AccountRegistrar owner;

    public String email;
    public String label;
    public String name;
    public String number;
    public Bitmap photo;
    
    public OwnerProfile(final AccountRegistrar accountRegistrar) {
    	this.owner = accountRegistrar;
        this.name = null;
        this.photo = null;
        this.number = null;
        this.email = null;
        this.label = null;
    }
}
