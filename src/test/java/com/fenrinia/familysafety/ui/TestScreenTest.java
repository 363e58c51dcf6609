/*
 * Opens the mainActivity test screen and presses four of its buttons in turn, checking each one's
 * effect. These are a debug file name in the settings, an emptied reading store, a chosen test
 * product with its button state, and a push registration that reaches the StandInServer.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.storage.ReadingStore;
import com.fenrinia.familyMessenger.GCMIntentService;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

	private StandInServer server;
	private StandInServer.Device me;

	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		me = Host.signedIn(server, server.account("parent@example.com", "secret1"));
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Looks for the button two levels under the content view, so every child of that inner group
	 * must be a Button or the cast throws; a label no button carries fails with an AssertionError
	 * naming it.
	 */
	private static Button button(mainActivity screen, String label) {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (((Button) buttons.getChildAt(i)).getText().toString().equals(label)) {
				return (Button) buttons.getChildAt(i);
			}
		}
		throw new AssertionError(label);
	}

	@Test
	public void eachButtonDoesItsAction() throws Exception {
		mainActivity screen = (mainActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), mainActivity.class));

		button(screen, "Walk log").performClick();
		assertEquals("zmAccelWalk.log", SettingsProvider.getSettings(screen).get("locationDebugFile"));

		// A reading is saved first, so the empty store checked after "Clear cache" shows that the
		// button removed something.
		ReadingStore store = DaoFactory.getReadingStore(screen);
		Reading fetched = new Reading();
		fetched.setDeviceId("other");
		fetched.setStatus("a");
		fetched.setJsonData(new JSONObject());
		store.saveReading(fetched);
		button(screen, "Clear cache").performClick();
		assertTrue(store.getAllReadings().isEmpty());

		button(screen, "Refunded").performClick();
		assertEquals("android.test.refunded", screen.testProduct);
		assertTrue(screen.refundedButton.isSelected());
		assertFalse(screen.purchaseButton.isSelected());

		// Robolectric only records the started service, so the test builds GCMIntentService from
		// the recorded intent and runs onStartCommand itself. The server stores the c2dmId
		// parameter of a devices REGISTER request on the calling device's JSON, which is what the
		// wait watches for.
		button(screen, "Register GCM").performClick();
		Intent registration = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, registration).create().get();
		service.onStartCommand(registration, 0, 1);
		Host.waitFor(() -> me.json.has("c2dmId"));
		assertTrue(me.json.getString("c2dmId").startsWith("familysafety:"));
	}
}
