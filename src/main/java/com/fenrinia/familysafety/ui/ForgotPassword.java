/*
 * Sends a RECOVER command with the typed login to the server address in the "accountURL" setting,
 * on a new thread. A dialog is then posted back to the UI thread through the Handler. The dialog
 * reports success only if the response handler's onOk ran during sendRequest.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.brarinix.fenrinia.api.http.ApiResponseHandler;
import com.brarinix.fenrinia.api.http.HttpRequest;
import com.brarinix.fenrinia.api.http.HttpRequestFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;

/**
 * Asks the server to mail a password recovery to the address typed, and says whether it could.
 */
public class ForgotPassword extends Activity {

	private EditText emailField;
	/**
	 * Created with the activity on the UI thread, so runnables posted to it run there.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgot_password);
		emailField = (EditText) findViewById(R.id.etRecoveryEmail);
		findViewById(R.id.btnSendRecovery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendRecovery(emailField.getText().toString());
			}
		});
	}

	private void sendRecovery(final String email) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A one-element array, since the anonymous handler cannot assign a local; it stays
				// false unless onOk runs.
				final boolean[] sent = {false};
				HttpRequest request = HttpRequestFactory.create(ForgotPassword.this, SettingsProvider.getSettings(ForgotPassword.this).get("accountURL"));
				request.addParam("cmd", "RECOVER");
				request.addParam("login", email);
				request.setHandler(new ApiResponseHandler() {
					@Override
					public void onOk() {
						sent[0] = true;
					}
				});
				// The flag is read after sendRequest returns, so the reply must be handled within
				// that call.
				request.sendRequest();
				handler.post(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPassword.this);
						if (sent[0]) {
							builder.setMessage(R.string.recovery_sent);
						} else {
							// Any outcome but onOk, a connection failure included, gets the error
							// title and message.
							builder.setTitle(R.string.signin_conn_error_title).setMessage(R.string.pass_recovery_error);
						}
						builder.setPositiveButton(R.string.ok, null).show();
					}
				});
			}
		}).start();
	}
}
