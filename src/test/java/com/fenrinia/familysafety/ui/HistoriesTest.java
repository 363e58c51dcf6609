/*
 * Checks one device's three history screens, alert occurrences, calls and SMS, after each syncs
 * the records the server holds. Setup stores alert A1 locally so occurrences can show its title,
 * then reports two records of each kind ten minutes apart. The tests open each screen with the
 * phone's deviceId and wait for the rows. One test stops the server to see the error button, then
 * retries once the server runs again.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {

	private StandInServer server;
	private String phoneId;
	/**
	 * Epoch seconds taken at setup; the newer records use it, and the expected date text is built
	 * from it.
	 */
	private int now;

	@Before
	public void aPhoneWithRecords() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		Host.signedIn(server, account);
		StandInServer.Device phone = server.addDevice(account, "Phone");
		phoneId = phone.json.getString("deviceId");
		now = (int) (System.currentTimeMillis() / 1000);
		Alert school = new Alert();
		school.setAlertId("A1");
		school.setProperty("info", "title", "School");
		school.setType("alertIn");
		// Saved only in the local alert table; the server's occurrences refer to it by alertId A1.
		DaoFactory.getAlertTable(RuntimeEnvironment.getApplication()).saveAlert(school);
		for (int i = 0; i < 2; i++) {
			// i = 0 is stamped now and i = 1 is 600 seconds earlier, so each kind has one newer
			// and one older record.
			server.report(phone, "occurrences", now - 600 * i, new JSONObject().put("alertId", "A1").put("address", "Main Street " + i));
			server.report(phone, "calls", now - 600 * i, new JSONObject().put("number", "55512" + i).put("callType", "incoming").put("duration", 30));
			server.report(phone, "sms", now - 600 * i, new JSONObject().put("number", "55512" + i).put("body", "hello " + i).put("direction", "in"));
		}
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	private Activity open(Class<? extends Activity> screen) throws Exception {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("deviceId", phoneId));
	}

	private static int rows(Activity screen) {
		return ((ListView) screen.findViewById(R.id.lvList)).getAdapter().getCount();
	}

	@Test
	public void eachHistoryListsTheDeviceRecordsAfterItsSync() throws Exception {
		Activity occurrences = open(AlertOccurrences.class);
		Host.waitFor(() -> rows(occurrences) == 2);
		ListView list = (ListView) occurrences.findViewById(R.id.lvList);
		// Row 0 is the record stamped now, with Main Street 0, so the list shows the newest first.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("School", ((TextView) row.findViewById(R.id.tvAlertTitle)).getText().toString());
		assertEquals("Main Street 0", ((TextView) row.findViewById(R.id.tvAlertAddress)).getText().toString());
		java.util.Date when = new java.util.Date(now * 1000L);
		// The details text is the locale date format, a space, then the locale time format of the
		// same instant.
		assertEquals(android.text.format.DateFormat.getDateFormat(occurrences).format(when) + " " + android.text.format.DateFormat.getTimeFormat(occurrences).format(when),
				((TextView) row.findViewById(R.id.tvAlertDetails)).getText().toString());

		Activity calls = open(CallHistory.class);
		Host.waitFor(() -> rows(calls) == 2);

		Activity sms = open(SmsHistory.class);
		Host.waitFor(() -> rows(sms) == 2);
		// The SMS adapter's first item ends with the body of the newer message.
		assertEquals(true, ((ListView) sms.findViewById(R.id.lvList)).getAdapter().getItem(0).toString().endsWith("hello 0"));
	}

	@Test
	public void aSyncErrorShowsAndRetryWorksOnceTheServerIsBack() throws Exception {
		server.stop();
		Activity calls = open(CallHistory.class);
		View error = calls.findViewById(R.id.btnListError);
		Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
		server.start();
		// After the restart, Host.pointAt directs the app at the server again before the retry.
		Host.pointAt(server);
		calls.findViewById(R.id.btnListPrimary).performClick();
		// Retrying through btnListPrimary must fill both rows and hide the error button.
		Host.waitFor(() -> rows(calls) == 2 && error.getVisibility() == View.GONE);
	}
}
