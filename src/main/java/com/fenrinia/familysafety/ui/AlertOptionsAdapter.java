/*
 * Backs the alert options popup list. getView fills each row with an option name and binds a
 * listener that calls one of the two static helpers here: ask to confirm deletion, or launch the
 * AddAlert editor. The adapter keeps the popup dialog so listeners can close it, and the alert
 * store that deletion writes to. loadAlerts starts a background sync whose callbacks are the two
 * runnables held as fields.
 */
package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.alert.AlertDao;
import com.brarinix.fenrinia.api.alert.AlertDaoFactory;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.ZmApplication;

import java.util.ArrayList;
import java.util.List;

public final class AlertOptionsAdapter extends ArrayAdapter {

	final ZmApplication app;
	Context context;
	Dialog dialog;
	int layoutId = R.layout.popup_options_row;
	List items = new ArrayList();
	/**
	 * AlertsReloadRunnable registers this with the application to refresh the alerts screen, and
	 * the no-op below for a second message kind.
	 */
	final Runnable updateRunnable = new AlertsUpdateRunnable(this);
	final Runnable emptyRunnable = new NoopRunnable(this);
	final AlertDao store;

	/**
	 * The yes button flags the alert as deleted through DeleteConfirmListener, and the no button
	 * only dismisses.
	 */
	static void confirmDelete(AlertOptionsAdapter adapter, long id) {
		AlertDialog confirmDlg = (new AlertDialog.Builder(adapter.context)).create();
		confirmDlg.setTitle(adapter.context.getResources().getString(R.string.confirm_delete));
		confirmDlg.setButton(adapter.context.getResources().getString(R.string.yes), new DeleteConfirmListener(adapter, id));
		confirmDlg.setButton2(adapter.context.getResources().getString(R.string.no), new DeleteCancelListener(adapter));
		confirmDlg.show();
	}

	static void openAlertEditor(AlertOptionsAdapter adapter, Long id, String alertId) {
		Intent in = new Intent(adapter.context, AddAlert.class);

		in.putExtra("id", id);
		in.putExtra("alertId", alertId);

		adapter.context.startActivity(in);
	}

	public AlertOptionsAdapter(Context context, List items, Dialog dialog) {
		super(context, R.layout.popup_options_row, items);
		this.context = context;
		this.items = items;
		this.dialog = dialog;
		// The context must be an Activity, or this cast throws ClassCastException.
		app = (ZmApplication) ((Activity) context).getApplication();
		store = AlertDaoFactory.getInstance(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AlertRowHolder holder = null;

		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back from its tag.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutId, parent, false);

			holder = new AlertRowHolder();
			holder.layout = (LinearLayout) row.findViewById(R.id.llPopupRow);
			holder.nameView = (TextView) row.findViewById(R.id.tvOptionName);

			row.setTag(holder);
		} else {
			holder = (AlertRowHolder) row.getTag();
		}

		AlertOptionItem item = (AlertOptionItem) items.get(position);
		holder.nameView.setText(item.name);
		// A new listener is bound on every call, so a recycled row acts on the option it now
		// shows.
		holder.layout.setOnClickListener(new AlertOptionClickListener(this, item));

		return row;
	}

	/**
	 * Each call starts a new thread, so two quick calls run two syncs side by side.
	 */
	public final void loadAlerts() {
		Runnable runnable = new AlertsReloadRunnable(this);
		Thread t = new Thread(runnable);
		t.start();
	}
}
