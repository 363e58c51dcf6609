package com.fenrinia.familysafety.ui;

import com.fenrinia.familyMessenger.R;

/**
 * The licences of the outside packages the app ships.
 */
public class OpenSourceLicensesScreen extends InfoScreen {

	public OpenSourceLicensesScreen() {
		super(R.string.open_source_licenses, R.string.licenses_text);
	}
}
