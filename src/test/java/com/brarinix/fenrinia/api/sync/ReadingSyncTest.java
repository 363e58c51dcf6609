package com.brarinix.fenrinia.api.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.storage.ReadingStore;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReadingSyncTest {

	private Context context;
	private StandInServer server;
	private StandInServer.Device me;
	private StandInServer.Device other;
	private ReadingStore store;

	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		context = RuntimeEnvironment.getApplication();
		server = Host.startServer(context);
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		// me is the device this phone signs as; other stands for a second device of the same
		// account whose readings arrive only through a fetch.
		me = server.addDevice(account, "Phone");
		other = server.addDevice(account, "Tablet");
		Settings settings = SettingsProvider.getSettings(context);
		settings.set("deviceId", me.json.getString("deviceId"));
		settings.set("deviceKey", me.key);
		store = DaoFactory.getReadingStore(context);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Saves a reading of this device with status "n", the status the uploads pick up, and a small
	 * JSON body with a position and battery.
	 */
	private Reading pending(int timestamp) throws Exception {
		Reading reading = new Reading();
		reading.setDeviceId(me.json.getString("deviceId"));
		reading.setTimestamp(timestamp);
		reading.setStatus("n");
		reading.setJsonData(new JSONObject("{\"pos\":{\"loc\":{\"lat\":41.5,\"lon\":2.25}},\"battery\":80}"));
		store.saveReading(reading);
		return reading;
	}

	/**
	 * Seconds since the epoch for today at the given hour and minute 0; seconds are not cleared,
	 * so todayAt(2) run at 14:37:25 gives today 02:00:25.
	 */
	private static int todayAt(int hour) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return (int) (c.getTimeInMillis() / 1000);
	}

	@Test
	public void postedReadingsComeBackWhenTheDayIsFetched() throws Exception {
		pending(todayAt(1));
		// Two readings of the other device go straight into the server: one today, which the fetch
		// must return, and one yesterday, which it must leave out.
		server.report(other, todayAt(2), new JSONObject("{\"pos\":{\"loc\":{\"lat\":40.0,\"lon\":-3.5}}}"));
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		server.report(other, (int) (yesterday.getTimeInMillis() / 1000), new JSONObject("{}"));

		ReadingSyncManager sync = SyncFactory.getReadingSync(context);
		sync.setUrgent(true);
		// Asserting right after shows that setUrgent(true) uploads before returning; the pending
		// reading is at the server and marked "s" locally.
		assertEquals(1, me.readings.size());
		assertEquals("s", store.queryWhere(me.json.getString("deviceId")).getStatus());

		int[] today = com.brarinix.fenrinia.api.util.AppUtil.todayParts();
		sync.fetch(today[0], today[1], today[2]);
		List readings = store.getReadings(today[0], today[1], today[2]);
		// Two readings: this device's own and the other device's from today; yesterday's is not
		// among them.
		assertEquals(2, readings.size());
		Reading fetched = store.queryWhere(other.json.getString("deviceId"));
		assertEquals("a", fetched.getStatus());
		assertEquals(-3.5, fetched.getLocation().getLongitude(), 0);
		// After the fetch, the uploaded reading too carries status "a", the status fetched
		// readings get.
		assertEquals("a", store.queryWhere(me.json.getString("deviceId")).getStatus());
		assertTrue(SettingsProvider.getSettings(context).get("readingsLastSyncTime") != null);

		// today is asked again only for what the server got since
		sync.performSync();
		// The last request's newerThan equals the creation time of the first stored reading.
		assertEquals(String.valueOf(((Reading) readings.get(0)).getCTime()), server.requests.get(server.requests.size() - 1).get("newerThan"));
	}

	@Test
	public void aFailedUploadLeavesTheReadingPendingAndRetries() throws Exception {
		pending(todayAt(1));
		// With the server down the upload fails: the reading stays "n" and no last sync time is
		// written.
		server.stop();
		ReadingSyncManager sync = SyncFactory.getReadingSync(context);
		sync.setUrgent(true);
		assertEquals("n", store.queryWhere(me.json.getString("deviceId")).getStatus());
		assertNull(SettingsProvider.getSettings(context).get("readingsLastSyncTime"));

		server.start();
		// Every URL setting is rewritten to point at the restarted server.
		Host.pointAt(server);
		// Two simulated minutes of the main looper let the retry scheduled by the failure run.
		ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("s", store.queryWhere(me.json.getString("deviceId")).getStatus());
		assertEquals(1, me.readings.size());
	}

	@Test
	public void aPageThatIsNotJsonFailsTheUploadOnce() throws Exception {
		pending(todayAt(1));
		// A local server on a free port answers every path with 502 and an HTML body, counting
		// each request.
		com.sun.net.httpserver.HttpServer page = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
		page.createContext("/", exchange -> {
			asked.incrementAndGet();
			exchange.sendResponseHeaders(502, 0);
			exchange.getResponseBody().write("<html>Bad gateway</html>".getBytes());
			exchange.close();
		});
		page.start();
		try {
			SettingsProvider.getSettings(context).set("readingsURL", "http://127.0.0.1:" + page.getAddress().getPort() + "/readings");
			SyncFactory.getReadingSync(context).setUrgent(true);
			assertEquals("n", store.queryWhere(me.json.getString("deviceId")).getStatus());
			// one failure schedules one retry
			ShadowLooper.idleMainLooper(120, java.util.concurrent.TimeUnit.SECONDS);
			// Two requests: the first upload and its one retry; the retry's own failure brings no
			// third request within the 120 s.
			assertEquals(2, asked.get());
		} finally {
			page.stop(0);
		}
	}

	@Test
	public void anUploadStartedWhileAnotherIsOpenLeavesNoReadingQueued() throws Exception {
		pending(todayAt(1));
		ReadingSyncManager sync = SyncFactory.getReadingSync(context);
		Thread first = new Thread(() -> sync.setUrgent(true));
		Thread second = new Thread(() -> sync.setUrgent(true));
		// The lock on the server object is held while both uploads start. The first wait passes
		// once the first upload has taken its reading out of the pending set, and then a second
		// reading is queued.
		synchronized (server) {
			first.start();
			Host.waitFor(() -> store.getPendingReadings().isEmpty());
			pending(todayAt(2));
			second.start();
			// the second upload either waits for the first or sends its reading too
			Host.waitFor(() -> second.getState() == Thread.State.BLOCKED || store.getPendingReadings().isEmpty());
		}
		first.join();
		second.join();
		int[] today = com.brarinix.fenrinia.api.util.AppUtil.todayParts();
		// After both threads end, every reading of today has status "s", and the server holds two
		// readings.
		for (Object reading : store.getReadings(today[0], today[1], today[2])) {
			assertEquals("s", ((Reading) reading).getStatus());
		}
		assertEquals(2, me.readings.size());
	}

	@Test
	public void aNotificationIsDeletedByItsForeignId() throws Exception {
		com.brarinix.fenrinia.api.storage.NotificationStore notifications = DaoFactory.getNotificationStore(context);
		com.brarinix.fenrinia.api.storage.Notification notification = new com.brarinix.fenrinia.api.storage.Notification();
		notification.setForeignId("7");
		notification.setStatus("n");
		notification.setJsonData(new JSONObject());
		notifications.saveNotification(notification);
		assertEquals(1, notifications.getUnsentNotifications().size());
		// Deleting by foreign id "7" removes the notification saved with it from the unsent list.
		notifications.deleteWhere("7");
		assertTrue(notifications.getUnsentNotifications().isEmpty());
	}
}
