/*
 * Checks the action bar of the map screen, Main. Its navigation dropdown, menu items and panic
 * button each start a named screen. A device's popup offers six screens, each carrying that
 * device's id. A rating dialog appears depending on the stored start counts. Started screens are
 * read with Robolectric's getNextStartedActivity, which hands out each started intent once, so
 * every click is checked before the next.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.widget.WidgetDialogPanic;
import com.fenrinia.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapBarTest {

	private StandInServer server;
	private StandInServer.Device phone;

	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		Host.signedIn(server, account);
		phone = server.addDevice(account, "Phone");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Starts the app through Host and waits until Main lists two devices, the signed-in one and
	 * the Phone.
	 */
	private Main main() throws Exception {
		Main main = (Main) Host.startApp();
		Host.waitFor(() -> main.devices.size() == 2);
		return main;
	}

	/**
	 * Throws a NullPointerException when nothing was started.
	 */
	private static String next(android.app.Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	@Test
	public void theBarMovesBetweenTheScreensAndOpensSettingsTourAndPanic() throws Exception {
		Main main = main();
		main.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(AlertsScreen.class.getName(), next(main));
		// back on the map: the dropdown says Localization again, and the map mode chosen in Settings shows
		SettingsProvider.getSettings(main).set("uiMainMapMode", "satellite");
		Host.toFront(main);
		assertEquals(0, main.getSupportActionBar().getSelectedNavigationIndex());
		assertTrue(main.mapView.isSatellite() && ((RadioButton) main.findViewById(R.id.rbSatellite)).isChecked());
		// Calling the listener directly with item 2 opens the messenger.
		main.dropdown.onNavigationItemSelected(2, 2);
		assertEquals(FamilyMessengerScreen.class.getName(), next(main));
		AlertsScreen alerts = (AlertsScreen) Host.launch(new Intent(main, AlertsScreen.class));
		((com.actionbarsherlock.app.ActionBar.OnNavigationListener) getListener(alerts)).onNavigationItemSelected(0, 0);
		assertEquals(Main.class.getName(), next(alerts));

		Shadows.shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsScreen.class.getName(), next(main));
		Shadows.shadowOf(main).clickMenuItem(R.id.menu_tour);
		assertEquals(Tour.class.getName(), next(main));

		main.getSupportActionBar().getCustomView().findViewById(R.id.btn_menu_panic).performClick();
		assertEquals(WidgetDialogPanic.class.getName(), next(main));
	}

	/**
	 * Reads AlertsScreen's private dropdown field by reflection; the caller casts it to
	 * ActionBarSherlock's OnNavigationListener.
	 */
	private static Object getListener(AlertsScreen screen) throws Exception {
		java.lang.reflect.Field field = AlertsScreen.class.getDeclaredField("dropdown");
		field.setAccessible(true);
		return field.get(screen);
	}

	@Test
	public void aDeviceClickOffersItsSixScreens() throws Exception {
		Main main = main();
		// The phone is selected before the name is clicked, so the popup is for the phone.
		main.selectDevice(phone.json.getString("deviceId"));
		main.findViewById(R.id.tvPersonName).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListAdapter options = ((ListView) popup.findViewById(R.id.lvPopupOptions)).getAdapter();
		assertEquals(6, options.getCount());
		// Popup positions 0 to 5 map in order to these screens, and each intent must carry the
		// phone's deviceId.
		Class[] screens = {AlertOccurrences.class, SmsHistory.class, CallHistory.class, Wipe.class, Callback.class, FamilyMessengerScreen.class};
		for (int i = 0; i < 6; i++) {
			options.getView(i, null, null).findViewById(R.id.llPopupRow).performClick();
			Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals(phone.json.getString("deviceId"), opened.getStringExtra("deviceId"));
		}
	}

	@Test
	public void theRatingDialogAsksOnTheFifthStart() throws Exception {
		// Four starts are stored before the app starts, and the test then expects ratingDialog to
		// exist.
		RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit().putInt("starts", 4).commit();
		Main main = main();
		// Cancelling is counted once: dialogRepeated reads 1 after the looper idles.
		main.ratingDialog.cancel();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(1, main.prefs.getInt("dialogRepeated", 0));
		// With starts set to 9, the next start shows the dialog again. Its rate button opens a
		// view intent, turns showAgain off and closes the dialog.
		main.prefs.edit().putInt("starts", 9).commit();
		Main again = main();
		again.ratingDialog.findViewById(R.id.btnRate).performClick();
		assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(again).getNextStartedActivity().getAction());
		assertFalse(again.prefs.getBoolean("showAgain", true));
		assertTrue(!again.ratingDialog.isShowing());
	}
}
