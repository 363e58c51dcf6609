package com.fenrinia.familysafety.base;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrinia.familyMessenger.GCMIntentService;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.ui.FamilyMessengerScreen;
import com.fenrinia.familysafety.ui.WebViewActivity;
import com.fenrinia.familysafety.ui.ZmDialogActivity;
import com.fenrinia.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private StandInServer server;
	private StandInServer.Device me;
	private GCMIntentService service;

	@Before
	public void registered() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		me = Host.signedIn(server, server.account("parent@example.com", "secret1"));
		service = Robolectric.buildService(GCMIntentService.class).create().get();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Builds a receive intent with the title and text as extras.
	 */
	private static Intent message(String title, String text) {
		return new Intent(ZmGCMIntentService.ACTION_RECEIVE).putExtra("title", title).putExtra("message", text);
	}

	/**
	 * The intent a tap on the notification would start, read from the shadow of its content
	 * pending intent.
	 */
	private static Intent opened(Notification notification) {
		return Shadows.shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void eachKindOfMessageShowsItsWay() throws Exception {
		service.onHandleIntent(message("Home", "Arrived home"));
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification plain = Shadows.shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(FamilyMessengerScreen.class.getName(), opened(plain).getComponent().getClassName());

		service.onHandleIntent(message("News", "Read this").putExtra("url", "https://news.example/today"));
		Notification web = Shadows.shadowOf(notifications).getAllNotifications().get(1);
		assertEquals(WebViewActivity.class.getName(), opened(web).getComponent().getClassName());
		assertEquals("https://news.example/today", opened(web).getStringExtra("url"));
		service.onHandleIntent(message("More", "And this").putExtra("url", "https://news.example/later"));
		assertEquals("https://news.example/later", opened(Shadows.shadowOf(notifications).getAllNotifications().get(2)).getStringExtra("url"));
		// The later notification did not replace the url held by the earlier one's pending intent.
		assertEquals("https://news.example/today", opened(web).getStringExtra("url"));

		// A dialog kind starts the dialog activity at once, with the text as its message extra.
		service.onHandleIntent(message("Battery", "Low battery").putExtra("kind", "dialog"));
		Intent dialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZmDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals("Low battery", dialog.getStringExtra(ZmDialogActivity.EXTRA_MESSAGE));
	}

	@Test
	public void aRegistrationIdGoesToTheServer() throws Exception {
		service.onHandleIntent(new Intent(ZmGCMIntentService.ACTION_REGISTRATION).putExtra("registration_id", "familysafety:42"));
		// The id reached the server's record of this device before onHandleIntent returned.
		assertEquals("familysafety:42", me.json.getString("c2dmId"));
	}
}
