/*
 * Lists the call records stored for the device whose id arrives in the "deviceId" extra, and
 * refreshes them from the server in the background. reload puts the screen in a busy state: error
 * button hidden, refresh item hidden, spinner shown. It then starts the loader thread. Two message
 * listeners end that state. messageListener13 runs its own runnable class, and messageListener14
 * restores the refresh item and shows the error button. updateList swaps in a new cursor from the
 * local store for the same device.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.brarinix.fenrinia.api.call.CallRecordManager;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.AccountRegistrar;

/**
 * The calls of a device, newest first, as the server has them.
 */
public class CallHistory extends SherlockActivity {

	Context context;
	String deviceId;
	MenuItem refreshItem;
	CallHistoryAdapter adapter;
	Runnable messageListener13 = new CallHistoryRefreshRunnable(this);
	/**
	 * Failure path: undoes what reload set up and shows the error button, whose click offers a
	 * retry.
	 */
	Runnable messageListener14 = new Runnable() {
		@Override
		public void run() {
			// reload first runs from onCreate, before the options menu is created, so the item can
			// still be null here.
			if (refreshItem != null) {
				refreshItem.setVisible(true);
			}
			setSupportProgressBarIndeterminateVisibility(false);
			adapter.hideLoading();
			findViewById(R.id.btnListError).setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.history_screen);
		context = this;
		deviceId = getIntent().getStringExtra("deviceId");
		setTitle(R.string.option_calls);
		adapter = new CallHistoryAdapter(this, null);
		// The status view doubles as the adapter's loading indicator, which hideLoading clears
		// when a sync fails.
		adapter.loadingView = findViewById(R.id.tvListStatus);
		((ListView) findViewById(R.id.lvList)).setAdapter(adapter);
		findViewById(R.id.btnListPrimary).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.btnListError).setOnClickListener(new CallHistorySyncErrorClickListener(this));
		AccountRegistrar account = new AccountRegistrar(getApplicationContext());
		// Expired trials and free accounts get the upgrade button; only in this case does the
		// secondary button get its upgrade action.
		if (account.isTrialExpired() || account.isFreeAccount()) {
			findViewById(R.id.btnListUpgrade).setVisibility(View.VISIBLE);
			findViewById(R.id.btnListUpgrade).setOnClickListener(new UpgradeTrackingClickListener(this));
			findViewById(R.id.btnListSecondary).setOnClickListener(new CallHistoryUpgradeClickListener(this));
		}
		updateList();
		reload();
	}

	@Override
	protected void onDestroy() {
		// Detaches the list's cursor before the activity goes away.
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
			reload();
			return true;
		}
		return false;
	}

	final void updateList() {
		try {
			// Any failure, such as the store not opening, is swallowed and the list keeps its
			// previous cursor.
			adapter.changeCursor(CallRecordManager.getInstance(this).getCursor(deviceId));
		} catch (Exception e) {
		}
	}

	/** Syncs in the background; messages 13 (done) and 14 (failed) end it. */
	final void reload() {
		findViewById(R.id.btnListError).setVisibility(View.GONE);
		if (refreshItem != null) {
			refreshItem.setVisible(false);
		}
		setSupportProgressBarIndeterminateVisibility(true);
		((TextView) findViewById(R.id.tvListStatus)).setText(R.string.loading);
		// The update runnable runs inline on the UI thread before the loader thread is started.
		new CallHistoryUpdateRunnable(this).run();
		new Thread(new CallHistoryLoadRunnable(this)).start();
	}
}
