package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StandInServer server;
	private Settings settings;

	@Before
	public void freshInstall() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		settings = SettingsProvider.getSettings(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		Host.endProcess();
	}

	/**
	 * Launches the splash screen and follows each finishing screen to the one it started.
	 */
	private Activity start() throws Exception {
		return Host.follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Opens sign-in from the select screen, fills both fields and presses the button, returning at
	 * once; the result arrives later.
	 */
	private Activity signIn(String login, String password) throws Exception {
		Activity select = start();
		select.findViewById(R.id.btnDoSignIn).performClick();
		final Activity signIn = Host.next();
		type(signIn, R.id.etLogin, login);
		type(signIn, R.id.etPassword, password);
		signIn.findViewById(R.id.btnSignIn).performClick();
		return signIn;
	}

	/**
	 * A progress dialog is shown while the request runs, so the wait passes only for a later alert
	 * dialog that is not a progress dialog.
	 */
	private static AlertDialog waitForDialog() throws Exception {
		Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return Shadows.shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void aNewUserSignsUpThenSignsInOnAFreshInstall() throws Exception {
		Activity select = start();
		assertEquals(SelectSignScreen.class, select.getClass());
		select.findViewById(R.id.btnDoSignUp).performClick();
		SignUpScreen signUp = (SignUpScreen) Host.next();
		type(signUp, R.id.etLogin, "parent@");
		type(signUp, R.id.etPassword, "secret1");
		// Mismatched passwords keep the button disabled, even with the terms accepted.
		type(signUp, R.id.etPasswordConfirm, "secret2");
		signUp.termsCheckBox.setChecked(true);
		assertFalse(signUp.signUpButton.isEnabled());
		type(signUp, R.id.etPasswordConfirm, "secret1");
		assertFalse("the email is not valid", signUp.signUpButton.isEnabled());
		type(signUp, R.id.etLogin, "parent@example.com");
		// The box is toggled off and on so the button's state is worked out again with the valid
		// email.
		signUp.termsCheckBox.setChecked(false);
		signUp.termsCheckBox.setChecked(true);
		assertTrue(signUp.signUpButton.isEnabled());
		signUp.signUpButton.performClick();
		Host.waitFor(() -> signUp.isFinishing());
		assertEquals(Main.class.getName(), Shadows.shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, server.accounts.get("parent@example.com").deviceIds.size());

		// Clearing deviceId makes the phone look unregistered, so the next sign-in adds a second
		// device, whose id is at index 1 of the account's list.
		settings.set("deviceId", "");
		Activity signIn = signIn("parent@example.com", "secret1");
		Host.waitFor(() -> signIn.isFinishing());
		assertEquals(Main.class.getName(), Shadows.shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
		assertEquals(server.accounts.get("parent@example.com").deviceIds.get(1), settings.get("deviceId"));
	}

	@Test
	public void signInErrorsShowTheirDialogs() throws Exception {
		StandInServer.Account account = server.account("parent@example.com", "secret1");
		signIn("parent@example.com", "wrong12");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.signin_auth_error_title), title(waitForDialog()));

		// With no free slots the sign-in is refused with its own dialog, whose positive button
		// starts an upgrade screen carrying an activationId.
		account.slots = 0;
		Activity signIn = signIn("parent@example.com", "secret1");
		AlertDialog full = waitForDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_free_slots_title), title(full));
		full.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent upgrade = Shadows.shadowOf(signIn).getNextStartedActivity();
		assertEquals(upgrade.class.getName(), upgrade.getComponent().getClassName());
		assertNotNull(upgrade.getStringExtra("activationId"));

		server.stop();
		signIn("parent@example.com", "secret1");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.signin_conn_error_title), title(waitForDialog()));
		// No sign-in in this test succeeded, so no device id was ever stored.
		assertTrue(settings.get("deviceId") == null);
	}

	@Test
	public void forgotPasswordAsksTheServerForARecoveryMail() throws Exception {
		server.account("parent@example.com", "secret1");
		Activity signIn = start();
		signIn.findViewById(R.id.btnDoSignIn).performClick();
		Host.next().findViewById(R.id.tvForgotPass).performClick();
		Activity forgot = Host.next();
		type(forgot, R.id.etRecoveryEmail, "parent@example.com");
		forgot.findViewById(R.id.btnSendRecovery).performClick();
		waitForDialog();
		assertEquals("parent@example.com", server.recoveries.get(0));
	}

	@Test
	public void thePasswordScreenGuardsTheMainScreenAndOffersThePanic() throws Exception {
		StandInServer.Device me = Host.signedIn(server, server.account("parent@example.com", "secret1"));
		// The device config asks for the password on the main screen; the device sync brings it
		// into the app, so the start lands on PasswordScreen.
		me.json.put("config", new org.json.JSONObject().put("usePasswordWhere", "mainScreen"));
		com.brarinix.fenrinia.api.sync.SyncFactory.getDeviceSync(RuntimeEnvironment.getApplication()).performSync();
		PasswordScreen gate = (PasswordScreen) start();
		type(gate, R.id.etScreenPassword, "wrong12");
		gate.findViewById(R.id.btnPasswordOk).performClick();
		// A wrong password shows the wrong-password dialog.
		assertEquals(gate.getString(R.string.wrong_password), title(ShadowAlertDialog.getLatestAlertDialog()));
		gate.findViewById(R.id.btnPasswordPanic).performClick();
		// The panic button opens the panic dialog activity.
		assertEquals(com.fenrinia.familysafety.widget.WidgetDialogPanic.class.getName(), Shadows.shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
		type(gate, R.id.etScreenPassword, "secret1");
		gate.findViewById(R.id.btnPasswordOk).performClick();
		assertEquals(Main.class.getName(), Shadows.shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSignInThatEndsWhileTheScreenIsAwayGoesOnWhenItReturns() throws Exception {
		server.account("parent@example.com", "secret1");
		Activity signIn = signIn("parent@example.com", "secret1");
		// The screen is paused before the sign-in reply arrives.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(signIn);
		Host.waitFor(() -> settings.get("deviceId") != null);
		// The sleep and looper run give any delayed step time to act; a paused screen must not
		// finish.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertFalse(signIn.isFinishing());
		// On resume the stored result carries the screen on to Main.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(signIn);
		Host.waitFor(() -> signIn.isFinishing());
		assertEquals(Main.class.getName(), Shadows.shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
	}
}
