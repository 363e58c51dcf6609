package com.brarinix.fenrinia.api.dataAcquirer;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.brarinix.fenrinia.api.storage.ReadingStore;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.server.StandInServer;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private StandInServer server;
	private Context context;

	@Before
	public void aPhoneWithGpsAndBattery() throws Exception {
		Host.newProcess();
		context = RuntimeEnvironment.getApplication();
		server = Host.startServer(context);
		server.account("parent@example.com", "secret1");
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Level 40 on a scale of 50 is 40 / 50 = 80 percent, the value asserted for the reading's
		// battery; the charging status is expected back as "charging".
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
		// Sent sticky so the intent stays available to whatever reads the battery later, without a
		// receiver registered now.
		context.sendStickyBroadcast(battery);
		// The test steps the main looper 61 s between fixes, just past this setting, so the second
		// fix is due.
		SettingsProvider.getSettings(context).set("locationAcquireInterval", "60");
	}

	@After
	public void stop() throws Exception {
		new LocationAcquirer(context).stop();
		server.stop();
		Host.endProcess();
	}

	/**
	 * The fix carries 20 m accuracy, the given wall-clock time in milliseconds, and an
	 * elapsed-realtime stamp read when it is built.
	 */
	private static Location fix(double lat, double lon, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setAccuracy(20);
		location.setTime(time);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void fixesBecomeReadingsOfThisDeviceAtTheServer() throws Exception {
		assertEquals(1, new AccountRegistrar(context).signIn("parent@example.com", "secret1"));
		StandInServer.Device me = server.devices.get(SettingsProvider.getSettings(context).get("deviceId"));
		Address address = new Address(Locale.US);
		address.setAddressLine(0, "Carrer de Mallorca 401");
		address.setAddressLine(1, "Barcelona");
		// The acquirer started by sign-in sits in the static field running; its geocoder's shadow
		// is made to answer with the one two-line address.
		java.lang.reflect.Field running = LocationAcquirer.class.getDeclaredField("running");
		running.setAccessible(true);
		java.lang.reflect.Field geocoder = LocationAcquirer.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		Shadows.shadowOf((android.location.Geocoder) geocoder.get(running.get(null))).setFromLocation(Collections.singletonList(address));
		LocationManager gps = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(gps).simulateLocation(fix(41.4036, 2.1744, 1000000000000L));
		Host.waitFor(() -> me.readings.size() == 1);
		ReadingStore store = DaoFactory.getReadingStore(context);
		// The server can hold the reading before the local copy's status changes, so this second
		// wait is needed before reading the store.
		Host.waitFor(() -> "s".equals(store.queryWhere(me.json.getString("deviceId")).getStatus()));
		Reading reading = store.queryWhere(me.json.getString("deviceId"));
		assertEquals(41.4036, reading.getLocation().getLatitude(), 1e-6);
		assertEquals(80f, reading.getBattery(), 0.01f);
		assertEquals("charging", reading.getBatteryState());
		// The two address lines come back joined by a comma and a space.
		assertEquals("Carrer de Mallorca 401, Barcelona", reading.getJsonData().getJSONObject("pos").getString("translatedAddress"));

		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		Shadows.shadowOf(gps).simulateLocation(fix(41.41, 2.18, 1000000061000L));
		Host.waitFor(() -> me.readings.size() == 2);

		// A new instance's stop ends the acquisition started at sign-in, so the third fix must not
		// be stored.
		new LocationAcquirer(context).stop();
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		Shadows.shadowOf(gps).simulateLocation(fix(41.42, 2.19, 1000000122000L));
		// The half second gives a worker thread time to act; the store still holds only the two
		// earlier readings.
		Thread.sleep(500);
		assertEquals(2, store.getAllReadings().size());
	}
}
