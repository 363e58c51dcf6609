package com.fenrinia.familysafety.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.brarinix.fenrinia.api.alert.AlertManager;
import com.brarinix.fenrinia.api.alert.AlertSync;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.ZmApplication;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarDropdownController;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarNavigator;

/**
 * The account's alerts: a row opens the alert, a long press offers edit and delete, and the add
 * button opens an empty one. The list follows each alerts sync.
 */
public class AlertsScreen extends SherlockActivity {

	ActionBarDropdownController dropdown;
	static AlertsScreen instance;
	static AlertSync alertSync;
	private static boolean refreshRequested = false;
	AlertsAdapter adapter;
	private final Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshList();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_screen);
		dropdown = new ActionBarDropdownController(this, 1);
		instance = this;
		alertSync = AlertSync.getInstance(this);
		adapter = new AlertsAdapter(this, AlertManager.getInstance(this).getCursor());
		((ListView) findViewById(R.id.lvList)).setAdapter(adapter);
		Button add = (Button) findViewById(R.id.btnListPrimary);
		add.setText(R.string.add_alert);
		add.setOnClickListener(new AddAlertClickListener());
		showEmpty();
		refreshAlerts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
		ZmApplication.setOnMessage33(refreshTask);
		if (refreshRequested) {
			refreshRequested = false;
			refreshList();
			refreshAlerts();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		adapter.changeCursor(null);
		super.onDestroy();
	}

	private void showEmpty() {
		TextView status = (TextView) findViewById(R.id.tvListStatus);
		status.setText(R.string.no_records);
		status.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	final void showAddAlert() {
		new ActionBarNavigator(this).openAddAlertScreen();
	}

	/** Shows the alerts as stored now. */
	static void refreshList() {
		if (instance != null) {
			instance.adapter.changeCursor(AlertManager.getInstance(instance).getCursor());
			instance.showEmpty();
		}
	}

	/** Syncs the alerts in the background; the list follows when the sync reports. */
	static void refreshAlerts() {
		new Thread(new AlertsSyncRunnable()).start();
	}

	/** The list reloads and syncs when it comes back to the front. */
	static void requestRefresh() {
		refreshRequested = true;
	}
}
