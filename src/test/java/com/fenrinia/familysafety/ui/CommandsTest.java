/*
 * Checks the per-device command screens against the server started by Host. Each screen opens with
 * the phone's deviceId extra, and the test reads what reached the server's commands and
 * notifications lists. Callback sends a number and reports success or failure in an alert dialog.
 * Wipe asks for confirmation before it sends. The messenger addresses a message only to the device
 * it was opened for, and lists replies that come from that device.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

	private StandInServer server;
	/**
	 * The signed-in device that Host.signedIn returns; the incoming reply is addressed to it.
	 */
	private StandInServer.Device me;
	private StandInServer.Device phone;

	@Before
	public void aPhoneInTheFamily() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		me = Host.signedIn(server, account);
		phone = server.addDevice(account, "Phone");
		SyncFactory.getDeviceSync(RuntimeEnvironment.getApplication()).performSync();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Every screen here is opened for the phone, through the deviceId extra.
	 */
	private Activity open(Class<? extends Activity> screen) throws Exception {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceId", phone.json.getString("deviceId")));
	}

	/**
	 * String.valueOf returns "null" for a dialog with no message instead of throwing.
	 */
	private static String shownMessage() {
		return String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void callBackReachesTheServerOrSaysItCouldNot() throws Exception {
		Callback callback = (Callback) open(Callback.class);
		((EditText) callback.findViewById(R.id.etCallbackNumber)).setText("5550100");
		callback.findViewById(R.id.btnCallbackSend).performClick();
		Host.waitFor(() -> callback.getString(R.string.callback_ok_message).equals(shownMessage()));
		// The command carries the typed number, type "2", and the phone as its target.
		assertEquals("5550100", server.commands.get(0).get("number"));
		assertEquals("2", server.commands.get(0).get("type"));
		assertEquals(phone.json.getString("deviceId"), server.commands.get(0).get("targetDeviceId"));

		// With the server stopped, the same button must show callback_error instead.
		server.stop();
		callback.findViewById(R.id.btnCallbackSend).performClick();
		Host.waitFor(() -> callback.getString(R.string.callback_error).equals(shownMessage()));
	}

	@Test
	public void wipeAsksFirstThenSends() throws Exception {
		Wipe wipe = (Wipe) open(Wipe.class);
		wipe.findViewById(R.id.btnInfoAction).performClick();
		// The first click sends nothing. Only the confirmation's positive button sends, and the
		// result shows in tvInfoText rather than in a dialog.
		assertTrue(server.commands.isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView text = (TextView) wipe.findViewById(R.id.tvInfoText);
		Host.waitFor(() -> wipe.getString(R.string.wipe_ok).equals(text.getText().toString()));
		assertEquals("1", server.commands.get(0).get("type"));
	}

	@Test
	public void aMessageGoesToTheDeviceItWasOpenedForAndComesFromIt() throws Exception {
		// A second device, Tablet, is synced in so the test can see the message is not addressed
		// to every device.
		server.addDevice(me.account, "Tablet");
		SyncFactory.getDeviceSync(RuntimeEnvironment.getApplication()).performSync();
		FamilyMessengerScreen messenger = (FamilyMessengerScreen) open(FamilyMessengerScreen.class);
		ListView list = (ListView) messenger.findViewById(R.id.lvMessages);
		((EditText) messenger.findViewById(R.id.etMessage)).setText("Dinner at eight");
		messenger.findViewById(R.id.btnSendMessage).performClick();
		// The row appears as soon as send is clicked, and is checked before waiting on the server.
		assertEquals(1, list.getAdapter().getCount());
		Host.waitFor(() -> server.notifications.size() == 1);
		JSONObject sent = server.notifications.get(0).getJSONObject("json");
		assertEquals("Dinner at eight", sent.getString("msg"));
		// The devices array holds exactly the phone's id.
		assertEquals(new JSONArray().put(phone.json.getString("deviceId")).toString(), sent.getJSONArray("devices").toString());

		// Adds a reply from the phone, addressed to this device, with received set one second past
		// now; after coming to the front the messenger must list it as a second row.
		server.notifications.add(new JSONObject().put("id", "N9").put("timestamp", 100).put("received", (int) (System.currentTimeMillis() / 1000) + 1)
				.put("json", new JSONObject().put("msg", "On my way").put("place", "device-messenger")
						.put("senderDeviceId", phone.json.getString("deviceId")).put("devices", new JSONArray().put(me.json.getString("deviceId")))));
		Host.toFront(messenger);
		Host.waitFor(() -> list.getAdapter().getCount() == 2);
		// Drains the main-looper work still pending before the test ends.
		ShadowLooper.idleMainLooper();
	}
}
