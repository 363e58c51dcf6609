package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.fenrinia.familyMessenger.R;

/**
 * Shows a pushed title and message as a dialog, and closes on OK.
 */
public class ZmDialogActivity extends Activity {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MESSAGE = "message";

	AlertDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra(EXTRA_TITLE))
				.setMessage(getIntent().getStringExtra(EXTRA_MESSAGE))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						finish();
					}
				}).setCancelable(false).create();
		dialog.show();
	}
}
