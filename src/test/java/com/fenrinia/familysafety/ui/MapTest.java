/*
 * Checks Main's map against readings on the server. Markers for the phone and tablet move to the
 * reading for the day and time picked, and the selected device can step back to its earlier
 * reading. A day with no data, or a stopped server, shows a message. Setup signs in by writing the
 * parent device's id and key to settings, reports readings for today and yesterday, starts from
 * SplashScreen, follows it to Main and waits for two markers. Marker positions are read through
 * private DeviceOverlay members by reflection.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.calendarview.Ids;
import com.brarinix.fenrinia.calendarview.ZmCalendarCelView;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.ui.maputils.DeviceOverlay;
import com.fenrinia.server.StandInServer;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private StandInServer server;
	private StandInServer.Device phone;
	private StandInServer.Device tablet;
	private Main main;

	/**
	 * Epoch seconds of the given hour, at minute and second 0 local time, daysBack days ago. For
	 * example, at(1, 9) is 09:00 yesterday, and at(0, 0) + 60 is one minute past today's midnight.
	 */
	private static int at(int daysBack, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysBack);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return (int) (c.getTimeInMillis() / 1000);
	}

	private static JSONObject place(double lat, double lon) throws Exception {
		return new JSONObject().put("pos", new JSONObject().put("loc", new JSONObject().put("lat", lat).put("lon", lon)));
	}

	@Before
	public void signedInWithTwoDevices() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		StandInServer.Device me = server.addDevice(account, "Parent");
		phone = server.addDevice(account, "Phone");
		tablet = server.addDevice(account, "Tablet");
		for (StandInServer.Device device : new StandInServer.Device[] {me, phone, tablet}) {
			// Every device's creationTime is set to midnight seven days back, earlier than all the
			// readings below.
			device.json.put("creationTime", at(7, 0));
		}
		// Today the phone is at 41.0, 2.0 and the tablet at 41.1, 2.1. Yesterday the phone reads
		// at 9 and at 11, and the tablet at 10. The parent device reports nothing.
		server.report(phone, at(0, 0) + 60, place(41.0, 2.0));
		server.report(tablet, at(0, 0) + 120, place(41.1, 2.1));
		server.report(phone, at(1, 9), place(40.0, -3.0));
		server.report(phone, at(1, 11), place(40.5, -3.5));
		server.report(tablet, at(1, 10), place(40.2, -3.2));
		Settings settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
		settings.set("deviceId", me.json.getString("deviceId"));
		settings.set("deviceKey", me.key);
		// Host.follow takes the screen the splash screen leads to, which is expected to be Main.
		Activity start = Host.follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
		main = (Main) start;
		Host.waitFor(() -> markers().length == 2);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Every DeviceOverlay on the map, in overlay order.
	 */
	private DeviceOverlay[] markers() {
		return main.mapView.getOverlays().stream().filter(o -> o instanceof DeviceOverlay).toArray(DeviceOverlay[]::new);
	}

	/** Where the device's marker stands on the map. */
	private GeoPoint markerOf(StandInServer.Device device) throws Exception {
		// Matches the device by the private mDeviceCode, then calls createItem(0) to get the
		// marker's point; returns null when no overlay belongs to the device.
		for (DeviceOverlay overlay : markers()) {
			java.lang.reflect.Field code = DeviceOverlay.class.getDeclaredField("mDeviceCode");
			code.setAccessible(true);
			if (device.json.getString("deviceId").equals(code.get(overlay))) {
				java.lang.reflect.Method item = DeviceOverlay.class.getDeclaredMethod("createItem", int.class);
				item.setAccessible(true);
				return ((com.google.android.maps.OverlayItem) item.invoke(overlay, 0)).getPoint();
			}
		}
		return null;
	}

	/**
	 * Opens the date picker and steps back a month when the day falls in the previous month. It
	 * then clicks the visible cell showing that day of the month, searching rows 1 to 6 and every
	 * other child (indices 0 to 12). If no cell matches, nothing is clicked.
	 */
	private void pickDay(int daysBack) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -daysBack);
		main.findViewById(R.id.rlTabDatePicker).performClick();
		View calendar = (View) main.findViewById(Ids.calendarTable).getParent();
		if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
			calendar.findViewById(Ids.prevMonthButton).performClick();
		}
		TableLayout table = (TableLayout) calendar.findViewById(Ids.calendarTable);
		for (int i = 1; i < 7; i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < 14; j += 2) {
				ZmCalendarCelView cell = (ZmCalendarCelView) row.getChildAt(j);
				if (cell.getVisibility() == View.VISIBLE && cell.getText().toString().equals("" + day.get(Calendar.DATE))) {
					cell.performClick();
					return;
				}
			}
		}
	}

	private void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theDevicesMoveWithTheDayAndHourPicked() throws Exception {
		// The phone's only reading today, 41.0, 2.0, given in microdegrees.
		assertEquals(new GeoPoint(41000000, 2000000), markerOf(phone));
		// Three avatars, one per device on the account, though only two devices have markers.
		assertEquals(3, ((android.view.ViewGroup) main.findViewById(R.id.llDeviceAvatars)).getChildCount());

		// a tap on the phone's marker selects it
		Point pin = main.mapView.getProjection().toPixels(markerOf(phone), null);
		// The tap lands ten pixels above the marker's projected point.
		tap(main.mapView, pin.x, pin.y - 10);
		assertEquals(phone.json.getString("deviceId"), main.selectedDevice.getDeviceId());

		pickDay(1);
		// For yesterday each device shows its latest reading of that day: the phone's 11:00
		// reading at 40.5, -3.5 and the tablet's 10:00 reading at 40.2, -3.2.
		Host.waitFor(() -> new GeoPoint(40500000, -3500000).equals(markerOf(phone)));
		assertEquals(new GeoPoint(40200000, -3200000), markerOf(tablet));

		// the earlier reading of the selected device
		tap(main.findViewById(R.id.ivPrevButtonAlphaDrawable), 1, 1);
		// The previous button moves only the selected phone, back to its 09:00 reading.
		Host.waitFor(() -> new GeoPoint(40000000, -3000000).equals(markerOf(phone)));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		((com.brarinix.fenrinia.calendarview.ZmCalendarView) main.findViewById(Ids.calendarTable).getParent()).setSelectedDate(tomorrow);
		// Tomorrow is set on the calendar and the date runnable is run directly; with no readings
		// it must toast no_info_for_this_date.
		new DateSelectedRunnable(main).run();
		assertEquals(main.getString(R.string.no_info_for_this_date), ShadowToast.getTextOfLatestToast());

		// The satellite button saves uiMainMapMode and switches the map.
		main.findViewById(R.id.rbSatellite).performClick();
		assertEquals("satellite", SettingsProvider.getSettings(main).get("uiMainMapMode"));
		assertTrue(main.mapView.isSatellite());
	}

	@Test
	public void aTimeDraggedOnTodayStaysWhereItWasPut() throws Exception {
		View line = main.findViewById(R.id.llSeekBarSliderLine);
		int[] at = new int[2];
		line.getLocationOnScreen(at);
		// Drags the balloon to nine tenths of the slider line, in screen coordinates.
		main.balloon.moveTo(at[0] + line.getWidth() * 9 / 10);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		int put = main.displayTime;
		// The value is taken after 200 ms, and two further seconds of idling must leave it within
		// the delta of 1 passed to assertEquals.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// today's span ends now, so a second passing may move it by one second
		assertEquals(put, main.displayTime, 1);
	}

	@Test
	public void aDayTheServerCannotGiveShowsTheSyncProblem() throws Exception {
		server.stop();
		// Two days back, a day with no readings, is picked while the server is stopped;
		// btnSyncProblem must show and the progress dialog must not.
		pickDay(2);
		Host.waitFor(() -> main.findViewById(R.id.btnSyncProblem).getVisibility() == View.VISIBLE);
		assertTrue(!main.progressDialog.isShowing());
	}

	@Test
	public void aRecreatedMapMakesItsOwnMarkers() throws Exception {
		// After recreate, every view in the new map's private deviceMarkerCache must hold the new
		// map's context, not the earlier activity's.
		main = (Main) Host.recreate(main);
		Host.waitFor(() -> markers().length == 2);
		java.lang.reflect.Field cache = com.fenrinia.familysafety.ui.maputils.ZmCustomMapview.class.getDeclaredField("deviceMarkerCache");
		cache.setAccessible(true);
		for (Object marker : ((java.util.Map) cache.get(main.mapView)).values()) {
			assertSame(main.mapView.getContext(), ((View) marker).getContext());
		}
	}
}
