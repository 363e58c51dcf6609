package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.fenrinia.familyMessenger.R;

/**
 * A password gate in front of the main screen, with a panic button that needs no password.
 */
public class PasswordScreen extends Activity {

	EditText passwordField;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.password_screen);
		passwordField = (EditText) findViewById(R.id.etScreenPassword);
		findViewById(R.id.btnPasswordOk).setOnClickListener(new PasswordCheckListener(this));
		findViewById(R.id.btnPasswordPanic).setOnClickListener(new PanicWidgetClickListener(this));
	}

	static void onPasswordAccepted(PasswordScreen screen) {
		new PasswordDialog(screen, null).openTarget(null);
		screen.finish();
	}

	static void onPasswordRejected(PasswordScreen screen) {
		new AlertDialog.Builder(screen).setTitle(R.string.wrong_password).setMessage(R.string.you_entered_wrong_password)
				.setPositiveButton(R.string.ok, new CancelDialogListener(screen)).show();
	}
}
