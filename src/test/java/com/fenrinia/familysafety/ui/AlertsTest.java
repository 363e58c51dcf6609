/*
 * Drives one alert through its whole life against the server that Host starts. The details form
 * refuses to save until a title, a type and devices are chosen. The saved alert then reaches the
 * server and the list, is edited through the drawing screen and its details, and is deleted after
 * a confirmation. Each step reads results from the dialogs Robolectric records and from the
 * server's alerts map, so the asserted messages depend on the dialogs opening in this order.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/**
	 * Four corners of a 0.1-degree square, passed in the alertGeoPoints extra together with a red
	 * colour.
	 */
	private static final String SQUARE = "[{\"lat\":\"41.0\",\"lon\":\"2.0\"},{\"lat\":\"41.0\",\"lon\":\"2.1\"},{\"lat\":\"41.1\",\"lon\":\"2.1\"},{\"lat\":\"41.1\",\"lon\":\"2.0\"}]";

	private StandInServer server;

	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		Host.signedIn(server, account);
		server.addDevice(account, "Phone");
		// Syncs devices after the Phone is added, so the local device list holds it before any
		// screen opens.
		SyncFactory.getDeviceSync(RuntimeEnvironment.getApplication()).performSync();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	private static String lastMessage() {
		return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Idles the main looper after the click, so work posted by the button has run before the
	 * caller checks the result.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads info.title from the first alert in the server's map, so it is used only while exactly
	 * one alert exists.
	 */
	private static String jsonTitle(StandInServer server) throws Exception {
		return server.alerts.values().iterator().next().getJSONObject("json").getJSONObject("info").getString("title");
	}

	@Test
	public void anAlertIsSavedListedEditedAndDeleted() throws Exception {
		Intent details = new Intent(RuntimeEnvironment.getApplication(), AddAlertInfo.class)
				.putExtra("alertGeoPoints", SQUARE).putExtra("alertColor", "rgb(255, 0, 0)");
		AddAlertInfo info = (AddAlertInfo) Host.launch(details);
		// The first save, with no title, must show need_alert_title.
		Shadows.shadowOf(info).clickMenuItem(R.id.menu_alert_save);
		assertEquals(info.getString(R.string.need_alert_title), lastMessage());

		((EditText) info.findViewById(R.id.etAlertTitle)).setText("School");
		info.findViewById(R.id.llAlertType).performClick();
		AlertDialog type = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) type.getWindow().getDecorView().findViewWithTag("in")).setChecked(true);
		// Picks the type whose radio button is tagged "in"; the next save then fails on devices
		// instead.
		click(type, AlertDialog.BUTTON_POSITIVE);
		Shadows.shadowOf(info).clickMenuItem(R.id.menu_alert_save);
		assertEquals(info.getString(R.string.need_select_devices), lastMessage());

		info.findViewById(R.id.llDevices).performClick();
		AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
		// Both buttons of the same devices dialog are pressed, and only then does the save go
		// through and open AlertsScreen.
		click(devices, AlertDialog.BUTTON_NEGATIVE);
		click(devices, AlertDialog.BUTTON_POSITIVE);
		Shadows.shadowOf(info).clickMenuItem(R.id.menu_alert_save);
		AlertsScreen list = (AlertsScreen) Host.next();
		Host.waitFor(() -> server.alerts.size() == 1);
		assertEquals("School", jsonTitle(server));
		ListView rows = (ListView) list.findViewById(R.id.lvList);
		assertEquals(1, rows.getAdapter().getCount());

		// edit: the row opens the drawing, its details the form
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.rlEditAlert).performClick();
		AddAlert drawing = (AddAlert) Host.next();
		Shadows.shadowOf(drawing).clickMenuItem(R.id.menu_alert_details);
		AddAlertInfo edit = (AddAlertInfo) Host.next();
		((EditText) edit.findViewById(R.id.etAlertTitle)).setText("School and park");
		Shadows.shadowOf(edit).clickMenuItem(R.id.menu_alert_save);
		// Saving the edit starts AlertsScreen; Host.toFront then brings back the list opened
		// before, whose rows are used below.
		assertEquals(AlertsScreen.class.getName(), Shadows.shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		Host.toFront(list);
		Host.waitFor(() -> "School and park".equals(jsonTitle(server)));
		// Still one alert, so the edit changed the saved alert and did not add another.
		assertEquals(1, server.alerts.size());

		// delete after confirming
		rows.measure(0, 0);
		// A ListView makes no child views until it is measured and laid out, so getChildAt(0)
		// needs this 480 by 800 layout.
		rows.layout(0, 0, 480, 800);
		rows.getChildAt(0).findViewById(R.id.rlEditAlert).performLongClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView options = (ListView) popup.findViewById(R.id.lvPopupOptions);
		// Option 1 of the long-press popup leads to a confirmation dialog, and the server's map
		// empties only after its positive button.
		options.getAdapter().getView(1, null, options).findViewById(R.id.llPopupRow).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Host.waitFor(() -> server.alerts.isEmpty());
		Host.waitFor(() -> rows.getAdapter().getCount() == 0);
	}
}
