/*
 * Sends a callback request for the device named by the "deviceId" extra, to the number typed in.
 * send shows a progress dialog and registers runnables for application messages 2 and 3, which
 * report success and failure. It then starts a thread that sends the command, so both runnables
 * are in place before any reply can come back. The upgrade button appears only for expired trials
 * and free accounts.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.ZmApplication;

/**
 * Asks a device to call a number back: the command goes through the server, and the screen says
 * whether the server took it.
 */
public class Callback extends Activity {

	Context context;
	DeviceProfile device;
	ProgressDialog progressDialog;
	AlertDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callback);
		setTitle(R.string.option_callback);
		context = this;
		device = ApiServiceFactory.getInstance(this).getById(getIntent().getStringExtra("deviceId"));
		final EditText number = (EditText) findViewById(R.id.etCallbackNumber);
		findViewById(R.id.btnCallbackSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is trimmed first, so a field holding only spaces counts as empty.
				send(number.getText().toString().trim());
			}
		});
		AccountRegistrar account = new AccountRegistrar(getApplicationContext());
		if (account.isTrialExpired() || account.isFreeAccount()) {
			findViewById(R.id.btnCallbackUpgrade).setVisibility(View.VISIBLE);
			findViewById(R.id.btnCallbackUpgrade).setOnClickListener(new CallbackUpgradeClickListener(this));
		}
	}

	private void send(String number) {
		// An empty number sends nothing and shows no dialog.
		if (number.length() == 0) {
			return;
		}
		progressDialog = ProgressDialog.show(this, null, getString(R.string.signin_progress_message), true);
		ZmApplication.setOnMessage2(new CallbackOkRunnable(this));
		ZmApplication.setOnMessage3(new CallbackErrorRunnable(this));
		new Thread(new CallbackSendRunnable(this, number)).start();
	}
}
