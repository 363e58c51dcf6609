package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.sms.SmsManager;
import com.brarinix.fenrinia.api.sms.SmsRecord;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.ZmApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS of a device, newest first, as the server has them.
 */
public class SmsHistory extends Activity {

	String deviceId;
	private ArrayAdapter<String> adapter;
	private final Runnable onSynced = new Runnable() {
		@Override
		public void run() {
			showList();
		}
	};
	private final Runnable onFailed = new Runnable() {
		@Override
		public void run() {
			TextView status = (TextView) findViewById(R.id.tvListStatus);
			status.setText(R.string.problem_sync_msg);
			status.setVisibility(View.VISIBLE);
			findViewById(R.id.btnListPrimary).setEnabled(true);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_screen);
		setTitle(R.string.option_sms);
		deviceId = getIntent().getStringExtra("deviceId");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.lvList)).setAdapter(adapter);
		findViewById(R.id.btnListPrimary).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sync();
			}
		});
		showList();
		sync();
	}

	private void sync() {
		findViewById(R.id.btnListPrimary).setEnabled(false);
		ZmApplication.setOnMessage15(onSynced);
		ZmApplication.setOnMessage16(onFailed);
		new Thread(new Runnable() {
			@Override
			public void run() {
				SmsManager.getInstance(SmsHistory.this).sync();
			}
		}).start();
	}

	private void showList() {
		findViewById(R.id.btnListPrimary).setEnabled(true);
		adapter.clear();
		List all = SmsManager.getInstance(this).getAll(deviceId);
		for (Object item : all != null ? all : new ArrayList()) {
			SmsRecord sms = (SmsRecord) item;
			String time = DateFormat.getDateFormat(this).format(new java.util.Date(AppUtil.secondsToMillis(sms.getTimestamp())))
					+ " " + DateFormat.getTimeFormat(this).format(new java.util.Date(AppUtil.secondsToMillis(sms.getTimestamp())));
			adapter.add(("out".equals(sms.getDirection()) ? "\u2192 " : "\u2190 ") + sms.getNumber() + "  " + time + "\n" + sms.getBody());
		}
		TextView status = (TextView) findViewById(R.id.tvListStatus);
		status.setText(R.string.no_records);
		status.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
