package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarinix.fenrinia.api.sync.RemoteCommandSender;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.ZmApplication;

/**
 * Asks a device to erase its data, after the user confirms; says whether the server took the
 * command.
 */
public class Wipe extends InfoScreen {

	String deviceId;

	public Wipe() {
		super(R.string.option_wipe, R.string.wipe_confirm);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceId = getIntent().getStringExtra("deviceId");
		showAction(R.string.option_wipe, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirm();
			}
		});
	}

	private void confirm() {
		new AlertDialog.Builder(this).setMessage(R.string.wipe_confirm)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						send();
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	private void send() {
		actionButton.setEnabled(false);
		ZmApplication.setOnMessage2(new Runnable() {
			@Override
			public void run() {
				((TextView) findViewById(R.id.tvInfoText)).setText(R.string.wipe_ok);
			}
		});
		ZmApplication.setOnMessage3(new Runnable() {
			@Override
			public void run() {
				((TextView) findViewById(R.id.tvInfoText)).setText(R.string.wipe_error);
				actionButton.setEnabled(true);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				RemoteCommandSender sender = new RemoteCommandSender(Wipe.this, RemoteCommandSender.WIPE);
				sender.setDeviceId(deviceId);
				sender.performSync();
			}
		}).start();
	}
}
