package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

/**
 * What the app does, in a few lines.
 */
public class Tour extends InfoScreen {

	public Tour() {
		super(R.string.tour, R.string.tour_text);
	}
}
