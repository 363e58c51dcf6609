/*
 * Shows the stored device messenger notifications in a list and sends new ones. send stores a
 * Notification marked with the "device-messenger" place. It goes to the "deviceId" extra or, when
 * there is none, to the devices refreshDestDevices sets. send then reloads the list and syncs.
 * Every sync, whether from send or a resume, runs on a new thread and reloads the list on the UI
 * thread when it is done.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.brarinix.fenrinia.api.cursor.sync.CursorSync;
import com.brarinix.fenrinia.api.records.RecordStoreProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.storage.Notification;
import com.brarinix.fenrinia.api.storage.NotificationStore;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarDropdownController;

/**
 * The family messenger: the messages between the account's devices, oldest first, and a field to
 * send one to the device it was opened for ("deviceId"), or else to all the other devices.
 */
public class FamilyMessengerScreen extends SherlockActivity {

	ActionBarDropdownController dropdown;
	private NotificationStore store;
	private CursorAdapter adapter;
	private EditText messageField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messenger);
		dropdown = new ActionBarDropdownController(this, 2);
		// Without the notification store the screen cannot work, so it closes at once; the return
		// skips building views that would use a null store.
		try {
			store = DaoFactory.getNotificationStore(this);
		} catch (Exception e) {
			finish();
			return;
		}
		// The true flag asks the adapter to requery when the content changes. Each row shows
		// sender and time above the text.
		adapter = new CursorAdapter(this, store.getDeviceMessengerCursor(), true) {
			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			}

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				Notification message = store.readFromCursor(cursor);
				DeviceProfile sender = message.getSenderDevice(context);
				// A message with no sender device, or a sender without a name, is shown as the
				// user's own.
				String from = sender != null && sender.getDeviceName() != null ? sender.getDeviceName() : getString(R.string.me);
				// The timestamp is stored in seconds and converted to milliseconds for Date; only
				// the time of day is shown, in the device's format.
				String time = DateFormat.getTimeFormat(context).format(new java.util.Date(AppUtil.secondsToMillis(message.getTimestamp())));
				((TextView) view.findViewById(android.R.id.text1)).setText(from + " - " + time);
				((TextView) view.findViewById(android.R.id.text2)).setText(message.getMessage());
			}
		};
		((ListView) findViewById(R.id.lvMessages)).setAdapter(adapter);
		messageField = (EditText) findViewById(R.id.etMessage);
		findViewById(R.id.btnSendMessage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				send(messageField.getText().toString().trim());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		syncInBackground();
	}

	private void send(String text) {
		// Text is trimmed first, so blank input stores nothing.
		if (text.length() == 0) {
			return;
		}
		Notification message = new Notification();
		message.setMessage(text);
		message.setPlace("device-messenger");
		if (getIntent().getStringExtra("deviceId") != null) {
			message.addDestDevice(getIntent().getStringExtra("deviceId"));
		} else {
			message.refreshDestDevices(this);
		}
		// The message is stored locally first, so the list shows it at once, before the sync sends
		// it.
		RecordStoreProvider.getRecordStore(this).add(message);
		messageField.setText("");
		reload();
		syncInBackground();
	}

	final void reload() {
		adapter.changeCursor(store.getDeviceMessengerCursor());
	}

	private void syncInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CursorSync.getInstance(FamilyMessengerScreen.this).performSync();
				// Changing the cursor must happen on the UI thread, so the reload is posted there
				// after performSync returns.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						reload();
					}
				});
			}
		}).start();
	}
}
