package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.brarinix.fenrinia.api.data.alerts.AlertOccurrenceManager;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;

/**
 * When a device entered or left the alert areas, newest first, as the server has them.
 */
public class AlertOccurrences extends SherlockActivity {

	Context context;
	String deviceId;
	AlertOccurrenceManager dataSync;
	MenuItem refreshItem;
	Runnable message37Task = new ProgressFinishRunnable(this);
	Runnable message38Task = new Runnable() {
		@Override
		public void run() {
			new ProgressHideRunnable(AlertOccurrences.this).run();
			findViewById(R.id.btnListError).setVisibility(View.VISIBLE);
		}
	};
	private AlertOccurrencesAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.history_screen);
		context = this;
		deviceId = getIntent().getStringExtra("deviceId");
		setTitle(R.string.option_occurrences);
		adapter = new AlertOccurrencesAdapter(this, null);
		((ListView) findViewById(R.id.lvList)).setAdapter(adapter);
		findViewById(R.id.btnListPrimary).setOnClickListener(new RetryClickListener(this));
		Button alerts = (Button) findViewById(R.id.btnListSecondary);
		alerts.setVisibility(View.VISIBLE);
		alerts.setOnClickListener(new OpenAlertsClickListener(this));
		findViewById(R.id.btnListError).setOnClickListener(new SyncErrorClickListener(this));
		AccountRegistrar account = new AccountRegistrar(getApplicationContext());
		if (account.isTrialExpired() || account.isFreeAccount()) {
			findViewById(R.id.btnListUpgrade).setVisibility(View.VISIBLE);
			findViewById(R.id.btnListUpgrade).setOnClickListener(new FlurryUpgradeClickListener(this));
			findViewById(R.id.tvListStatus).setOnClickListener(new UpgradeFromOccurrencesListener(this));
		}
		reloadList();
		startSync();
	}

	@Override
	protected void onDestroy() {
		adapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.refresh, menu);
		refreshItem = menu.findItem(R.id.menu_refresh);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_refresh) {
			startSync();
			return true;
		}
		return false;
	}

	final void reloadList() {
		try {
			adapter.changeCursor(AlertOccurrenceManager.getInstance(this).getCursor(deviceId));
		} catch (Exception e) {
		}
		TextView status = (TextView) findViewById(R.id.tvListStatus);
		status.setText(R.string.no_records);
		status.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/** Syncs in the background; messages 37 (done) and 38 (failed) end it. */
	final void startSync() {
		findViewById(R.id.btnListError).setVisibility(View.GONE);
		if (refreshItem != null) {
			refreshItem.setVisible(false);
		}
		setSupportProgressBarIndeterminateVisibility(true);
		new Thread(new BackgroundInitRunnable(this)).start();
	}
}
