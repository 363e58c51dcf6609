/*
 * Exercises the alert drawing screen, AddAlert, whose map is read through the static
 * AddAlert.mapView. Taps on the map draw and close an area, the colour picker fills it, and the
 * save menu hands the points and colour on to AddAlertInfo. Other tests open a stored alert and
 * check that its area fits the map, search for a place in the server's places list, and check
 * AppUtil.lineIntersection on plain segments. Setup reports one reading for the signed-in device,
 * syncs readings, then opens the drawing from the alert list's primary button.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.brarinix.fenrinia.api.alert.AlertDaoFactory;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.ui.maputils.PathOverlay;
import com.fenrinia.server.StandInServer;
import com.google.android.maps.GeoPoint;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrawAlertTest {

	private StandInServer server;
	private AddAlert drawing;

	@Before
	public void drawingANewAlert() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		StandInServer.Device me = Host.signedIn(server, account);
		// A reading one minute old at 41.38, 2.17 is synced before the screen opens.
		server.report(me, (int) (System.currentTimeMillis() / 1000) - 60, new JSONObject("{\"pos\":{\"loc\":{\"lat\":41.38,\"lon\":2.17}}}"));
		com.brarinix.fenrinia.api.sync.SyncFactory.getReadingSync(RuntimeEnvironment.getApplication()).performSync();
		AlertsScreen alerts = (AlertsScreen) Host.launch(new Intent(RuntimeEnvironment.getApplication(), AlertsScreen.class));
		alerts.findViewById(R.id.btnListPrimary).performClick();
		drawing = (AddAlert) Host.next();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * A down and an up 50 ms apart at one point in map-view pixels, sent as a single tap.
	 */
	private void tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		AddAlert.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		AddAlert.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void drawnPointsAndColourGoOnToTheDetails() throws Exception {
		Shadows.shadowOf(drawing).clickMenuItem(R.id.menu_alert_draw);
		int cx = AddAlert.mapView.getWidth() / 2;
		int cy = AddAlert.mapView.getHeight() / 2;
		// Four corners of a 120-pixel square around the map's centre.
		tap(cx - 60, cy - 60);
		tap(cx + 60, cy - 60);
		tap(cx + 60, cy + 60);
		tap(cx - 60, cy + 60);
		// The fifth segment runs from (cx-60, cy+60) to (cx-20, cy-100). It crosses the first
		// edge, y = cy-60, at x = cx-30, three quarters of the way along, and after this tap the
		// path is expected to be closed.
		tap(cx - 20, cy - 100);
		assertTrue(AddAlert.pathClosed);

		Shadows.shadowOf(drawing).clickMenuItem(R.id.menu_alert_color);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker's custom view holds the swatch rows in its first child; cell 1 of row 1 is
		// the swatch the save below expects as rgb(255, 0, 0).
		ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.getWindow().getDecorView().findViewById(android.R.id.custom)).getChildAt(0);
		((ViewGroup) swatches.getChildAt(1)).getChildAt(1).performClick();
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// the area stays closed and filled in the new colour; a tap inside opens its details once
		assertTrue(filledAreas() > 0);
		tap(cx, cy);
		// A tap inside the area opens AddAlertInfo; the second getNextStartedActivity returning
		// null shows it was started only once.
		assertEquals(AddAlertInfo.class.getName(), Shadows.shadowOf(drawing).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, Shadows.shadowOf(drawing).getNextStartedActivity());

		Shadows.shadowOf(drawing).clickMenuItem(R.id.menu_alert_save);
		Intent details = Shadows.shadowOf(drawing).getNextStartedActivity();
		assertEquals(AddAlertInfo.class.getName(), details.getComponent().getClassName());
		assertEquals("rgb(255, 0, 0)", details.getStringExtra("alertColor"));
		assertTrue(new JSONArray(details.getStringExtra("alertGeoPoints")).length() > 3);

		// leaving with the closed path asks to save it
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back is sent as a full down and up pair; with a closed path the screen asks whether to
		// save.
		drawing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(drawing.getString(R.string.do_you_want_saving_alert), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Counts PathOverlay layers whose private filled flag, read by reflection, is true; other
	 * overlay types are skipped.
	 */
	private static int filledAreas() throws Exception {
		java.lang.reflect.Field filled = PathOverlay.class.getDeclaredField("filled");
		filled.setAccessible(true);
		int count = 0;
		for (Object overlay : AddAlert.mapView.getOverlays()) {
			count += overlay instanceof PathOverlay && filled.getBoolean(overlay) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void anEditedAlertShowsItsAreaFillingTheMap() throws Exception {
		Alert saved = new Alert();
		// A stored alert with three points and a blue colour; opening AddAlert with its id shows
		// that area.
		saved.setJson(new JSONObject().put("points", new JSONArray("[{\"lat\":41.0,\"lon\":2.0},{\"lat\":41.0,\"lon\":2.1},{\"lat\":41.1,\"lon\":2.1}]"))
				.put("parameters", new JSONObject().put("color", "rgb(0, 0, 255)")));
		AlertDaoFactory.getInstance(drawing).insert(saved);
		Host.launch(new Intent(drawing, AddAlert.class).putExtra("id", saved.getId()));
		// GeoPoint takes microdegrees, so these are 41.05 N at 2.0 E and at 2.1 E, the west and
		// east edges of the stored area at mid latitude. Both must lie inside the map and span
		// more than a third of its width.
		Point west = AddAlert.mapView.getProjection().toPixels(new GeoPoint(41050000, 2000000), null);
		Point east = AddAlert.mapView.getProjection().toPixels(new GeoPoint(41050000, 2100000), null);
		assertTrue(west.x >= 0 && east.x <= AddAlert.mapView.getWidth() && east.x - west.x > AddAlert.mapView.getWidth() / 3);
		assertEquals(1, filledAreas());
	}

	@Test
	public void aPlaceSearchCentresTheMapOrSaysItIsNotFound() throws Exception {
		server.places.add(new JSONObject().put("name", "Sagrada Familia").put("district", "Eixample").put("city", "Barcelona")
				.put("address", "Carrer de Mallorca 401, Barcelona").put("lat", 41.4036).put("lng", 2.1744));
		// The search view sits in the action bar's custom view; setQuery with true also submits
		// the query.
		SearchView search = (SearchView) drawing.getSupportActionBar().getCustomView().findViewById(R.id.alert_menu_search);
		search.setQuery("Sagrada", true);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvPopupOptions) != null);
		ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPopupOptions);
		places.getAdapter().getView(0, null, places).findViewById(R.id.llPopupRow).performClick();
		ShadowLooper.idleMainLooper();
		// 41.4036 and 2.1744 times one million, so the map centres on the place that was picked.
		assertEquals(new GeoPoint(41403600, 2174400), AddAlert.mapView.getMapCenter());

		// A query with no matching place on the server must end in address_not_found.
		search.setQuery("Atlantis", true);
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && drawing.getString(R.string.address_not_found).equals(
				String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	/**
	 * Builds the coordinate map that lineIntersection takes, keyed x0, y0, x1, y1.
	 */
	private static java.util.Map<String, Integer> segment(int x0, int y0, int x1, int y1) {
		java.util.Map<String, Integer> line = new java.util.HashMap<String, Integer>();
		line.put("x0", x0);
		line.put("y0", y0);
		line.put("x1", x1);
		line.put("y1", y1);
		return line;
	}

	/**
	 * Worked cases: x = 3 meets y = x + 2 at (3, 5), which lies inside both segments. The line
	 * through (8, 0) and (10, 10) is y = 5(x - 8); it reaches y = 5 at x = 9, outside the flat
	 * segment's x range of 0 to 4, so the result is null.
	 */
	@Test
	public void segmentsMeetOnlyWhereBothOfThemLie() {
		// two upright segments side by side never meet
		assertEquals(null, AppUtil.lineIntersection(segment(0, 0, 0, 10), segment(5, 8, 5, 2)));
		// an upright segment crossing one of slope 1
		assertEquals(5, AppUtil.lineIntersection(segment(3, 0, 3, 10), segment(0, 2, 6, 8)).get("y"));
		// a flat segment whose line, not the segment, meets the other one
		assertEquals(null, AppUtil.lineIntersection(segment(0, 5, 4, 5), segment(8, 0, 10, 10)));
	}
}
