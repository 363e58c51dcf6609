/*
 * Drives the settings screens through Robolectric against a StandInServer with one signed-in
 * account. One test edits the sync interval. It then has the server's device config demand a
 * password for the config screen, and checks that a wrong password shows an error and opens
 * nothing while the right one opens SettingsScreen. The other test feeds three phone contacts
 * through a fake cursor and picks two of them: one by a checkbox found through a search, one by
 * tapping a row.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.ui.actionbarutils.ActionBarNavigator;
import com.fenrinia.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private StandInServer server;
	private StandInServer.Device me;

	/**
	 * Runs before each test. It starts a fresh app process and the server, and signs this device
	 * in as the account whose password, "secret1", the gate test types later.
	 */
	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		me = Host.signedIn(server, server.account("parent@example.com", "secret1"));
	}

	/**
	 * Stops the server and ends the process, so state does not carry into the next test.
	 */
	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Idles the main looper after the click, so that any work the click posts has run before the
	 * caller reads the latest dialog or started activity.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theSyncIntervalChangesBehindTheGateOnlyWithThePassword() throws Exception {
		Main main = (Main) Host.startApp();
		Shadows.shadowOf(main).clickMenuItem(R.id.menu_settings);
		SettingsScreen settings = (SettingsScreen) Host.next();
		EditTextPreference sync = (EditTextPreference) settings.findPreference("syncInterval");
		// Calls the change listener the screen registered directly, skipping the preference's own
		// dialog; a screen without a listener fails here with a NullPointerException. The entered
		// 300 is expected back as 18000, which is 300 × 60, and summarised as 5 hours, which is
		// what 18000 seconds make.
		sync.getOnPreferenceChangeListener().onPreferenceChange(sync, "300");
		assertEquals("18000", SettingsProvider.getSettings(settings).get("syncInterval"));
		assertEquals("5 hours", sync.getSummary().toString().trim());

		// Gives this device's entry in the server's device list a config naming the config screen
		// as password-protected; the sync on the next line is what lets the app see it.
		me.json.put("config", new JSONObject().put("usePasswordWhere", "configScreen"));
		SyncFactory.getDeviceSync(main).performSync();
		new ActionBarNavigator(main).openConfigScreen();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The password dialog's text box is found by walking its view tree; "nope12" is not the
		// account's password.
		findEdit(ask.getWindow().getDecorView()).setText("nope12");
		click(ask, AlertDialog.BUTTON_POSITIVE);
		// A wrong password is expected to open a dialog titled with the wrong_password string and
		// to start no activity.
		assertEquals(main.getString(R.string.wrong_password), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());

		new ActionBarNavigator(main).openConfigScreen();
		ask = ShadowAlertDialog.getLatestAlertDialog();
		findEdit(ask.getWindow().getDecorView()).setText("secret1");
		click(ask, AlertDialog.BUTTON_POSITIVE);
		// With "secret1", the same navigation now starts SettingsScreen.
		assertEquals(SettingsScreen.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Depth-first search that returns the first EditText in child order, the view itself included,
	 * or null when the tree has none; a null here makes the caller's setText throw.
	 */
	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void twoOfThreeContactsArePickedForThePanic() throws Exception {
		RoboCursor contacts = new RoboCursor();
		// Three rows with ids 11, 12 and 13 are served for Phone.CONTENT_URI, the URI the contact
		// list is expected to read.
		contacts.setColumnNames(java.util.Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER));
		contacts.setResults(new Object[][] {{11L, "Anna", "600111222"}, {12L, "Bruno", "600333444"}, {13L, "Carla", "600555666"}});
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
		SettingsPanicScreen panic = (SettingsPanicScreen) Host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsPanicScreen.class));
		Preference pick = panic.findPreference("selectContacts");
		pick.getOnPreferenceClickListener().onPreferenceClick(pick);
		PanicContactsScreen screen = (PanicContactsScreen) Host.next();
		ListView list = (ListView) screen.findViewById(R.id.lvContacts);
		// The adapter is awaited rather than read at once; the count of 3 matches the three cursor
		// rows.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		// "Bru" matches only Bruno, id 12, so row 0 of the filtered list is his and its checkbox
		// is the one ticked.
		screen.searchView.setQuery("Bru", false);
		Host.waitFor(() -> list.getAdapter().getCount() == 1);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cbContact)).setChecked(true);
		screen.searchView.setQuery("", false);
		Host.waitFor(() -> list.getAdapter().getCount() == 3);
		// With the filter cleared the rows are back in cursor order, so index 2 is Carla, id 13,
		// picked this time by tapping her whole line.
		list.getAdapter().getView(2, null, list).findViewById(R.id.rlContactLine).performClick();
		Host.toFront(screen);

		// Bruno and Carla are expected and Anna (11) is untouched, giving two ids and a summary
		// that starts with 2.
		assertEquals("[12,13]", SettingsProvider.getSettings(panic).get("panicContactsId"));
		assertEquals("2 " + panic.getString(R.string.selected_contacts), pick.getSummary().toString());
	}
}
