/*
 * Runs the panic flow started from the home screen widget, with contacts served by an in-test
 * ContentProvider and a proxy ISms service registered so SmsManager can send; sent texts are read
 * back from Robolectric's SmsManager shadow. Setup picks contacts 11 and 12, a cancel timeout
 * setting of 3 and one reading with a position. The tests cover the countdown running out, which
 * must send an SMS and a panic notification to the server. They also cover cancelling in time,
 * having no contacts, and sending without a reading while one contact cannot be read.
 */
package com.fenrinia.familysafety.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PanicTest {

	/** The phone's contacts: each id asked for has a mobile number, but 13 cannot be read. */
	public static final class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The contact id is whatever follows the last '=' in the selection, so a null selection
		 * throws here. Id 13 gets a null cursor, as if unreadable. A Contacts.CONTENT_URI query
		 * gets one row saying the contact has a number. Any other URI gets one mobile number made
		 * of "6000000" and the id, so 12 gives "600000012".
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String id = selection.substring(selection.lastIndexOf('=') + 1).trim();
			if (id.equals("13")) {
				return null;
			}
			if (uri.equals(Contacts.CONTENT_URI)) {
				MatrixCursor contacts = new MatrixCursor(new String[] {Contacts._ID, Contacts.HAS_PHONE_NUMBER});
				contacts.addRow(new Object[] {id, "1"});
				return contacts;
			}
			MatrixCursor phones = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.TYPE, Phone.NUMBER});
			phones.addRow(new Object[] {id, Phone.TYPE_MOBILE, "6000000" + id});
			return phones;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private StandInServer server;
	private Settings settings;

	@Before
	public void aSignedInPhoneWithTwoContacts() throws Exception {
		Host.newProcess();
		// panicActive is static, so it is set back to false before each test.
		WidgetDialogPanic.panicActive = false;
		server = Host.startServer(RuntimeEnvironment.getApplication());
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		StandInServer.Device me = Host.signedIn(server, account);
		// A second device on the account, besides the signed-in one.
		server.addDevice(account, "Phone");
		// Registered under the contacts authority, so the app's contact queries reach
		// PhoneContacts.
		Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
		settings.set("panicContactsId", "[11,12]");
		settings.set("panicIncludeLocation", "true");
		// The cancel test presses cancel after 1 second and the others check after 5, so the
		// countdown this sets must end between those two points.
		settings.set("uiPanicCancelTimeout", "3");
		Reading here = new Reading();
		here.setDeviceId(me.json.getString("deviceId"));
		here.setTimestamp(1000);
		here.setStatus("s");
		// This position is what the first test expects at the end of the SMS, as "41.5:2.25".
		here.setJsonData(new JSONObject("{\"pos\":{\"loc\":{\"lat\":41.5,\"lon\":2.25}}}"));
		DaoFactory.getReadingStore(RuntimeEnvironment.getApplication()).saveReading(here);
		// Both the shadow's static state and the last sent message are cleared, so
		// getLastSentMultipartTextMessageParams stays null unless this test sends.
		ShadowSmsManager.reset();
		Shadows.shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
		// the phone's SMS service, which Robolectric leaves out
		android.os.Binder binder = new android.os.Binder();
		// Every ISms call answers with the binder for asBinder, 0 for int results, false for
		// boolean results and null for the rest; int and boolean results need a real value because
		// a null cannot be unboxed.
		com.android.internal.telephony.ISms sms = (com.android.internal.telephony.ISms) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {com.android.internal.telephony.ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? binder
						: method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
		binder.attachInterface(sms, "com.android.internal.telephony.ISms");
		// Registered under "isms" in Robolectric's service manager, next to the binder that hands
		// back this proxy.
		org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class, sms);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/** The widget as the home screen shows it. */
	private static View widget() {
		// Runs the update task on this thread and applies its RemoteViews into a FrameLayout,
		// giving real views that can be searched and clicked.
		WidgetUpdateTask update = new WidgetUpdateTask(new Widget(), RuntimeEnvironment.getApplication(), AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		update.run();
		return update.remoteViews.apply(RuntimeEnvironment.getApplication(), new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
	}

	private WidgetDialogPanic panicFromTheWidget() throws Exception {
		View widget = widget();
		// No readingsLastSyncTime is set yet, so the widget is expected to show has_no_last_sync.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.has_no_last_sync),
				((TextView) widget.findViewById(R.id.tvWidgetLastUpdate)).getText().toString());
		widget.findViewById(R.id.llWidgetBtnPanic).performClick();
		// The widget click only records the activity intent; Host.launch is what starts it.
		Intent panic = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return (WidgetDialogPanic) Host.launch(panic);
	}

	@Test
	public void theCountdownEndsInTheSmsAndThePanicMessage() throws Exception {
		WidgetDialogPanic panic = panicFromTheWidget();
		// Five seconds is past the countdown, so the dialog should finish and send.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(panic.isFinishing());
		ShadowSmsManager.TextMultipartParams sms = Shadows.shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		// Only the last SMS is kept, and 12 is the last contact in "[11,12]", hence "600000012".
		assertEquals("600000012", sms.getDestinationAddress());
		String text = String.join("", sms.getParts());
		assertTrue(text, text.startsWith(RuntimeEnvironment.getApplication().getString(R.string.default_panic_message)));
		assertTrue(text, text.endsWith("41.5:2.25"));
		// The notification reaches the server over HTTP, so it is awaited rather than read at
		// once.
		Host.waitFor(() -> server.notifications.size() == 1);
		assertEquals("panic", server.notifications.get(0).getJSONObject("json").getString("severity"));

		// Once a last sync time is set, the widget's label is expected to end in "m" instead of
		// showing has_no_last_sync.
		settings.set("readingsLastSyncTime", "1000");
		assertTrue(((TextView) widget().findViewById(R.id.tvWidgetLastUpdate)).getText().toString().endsWith("m"));
	}

	@Test
	public void cancellingInTimeSendsNothing() throws Exception {
		WidgetDialogPanic panic = panicFromTheWidget();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Cancel is pressed after 1 second, before the countdown ends; the further 5 seconds check
		// that nothing goes out later.
		panic.panicDialog.findViewById(R.id.btnPanicCancel).performClick();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(panic.isFinishing());
		assertNull(Shadows.shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
		assertTrue(server.notifications.isEmpty());
	}

	@Test
	public void withNoContactsThePanicSettingsAreOffered() throws Exception {
		// "[]" leaves no panic contacts, so a dialog offering the panic settings is expected
		// instead of a countdown.
		settings.set("panicContactsId", "[]");
		Activity panic = panicFromTheWidget();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertEquals(com.fenrinia.familysafety.ui.SettingsPanicScreen.class.getName(),
				Shadows.shadowOf(panic).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withNoReadingAndAnUnreadableContactTheOthersGetThePlainMessage() throws Exception {
		// With no reading there is no position to add, so the message is expected to be just the
		// default text.
		DaoFactory.getReadingStore(RuntimeEnvironment.getApplication()).deleteAll();
		// 13 is the contact PhoneContacts cannot read; 12 must still get the SMS.
		settings.set("panicContactsId", "[13,12]");
		WidgetDialogPanic panic = panicFromTheWidget();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(panic.isFinishing());
		// The static flag is expected to be cleared once the panic has finished.
		assertFalse(WidgetDialogPanic.panicActive);
		ShadowSmsManager.TextMultipartParams sms = Shadows.shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("600000012", sms.getDestinationAddress());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_panic_message), String.join("", sms.getParts()));
	}
}
