/*
 * Opens the upgrade screen from the action bar button of Main, presses buy, and checks which
 * screen follows and what reaches the StandInServer. Without a purchase the PayPal screen is
 * expected and nothing is reported. With the purchase set through BillingService,
 * GoogleCheckoutPaidScreen follows and one activation arrives carrying the account's email.
 */
package com.fenrinia.familysafety.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.Host;
import com.fenrinia.familysafety.base.AccountRegistrar;
import com.fenrinia.familysafety.base.google.play.BillingService;
import com.fenrinia.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private StandInServer server;

	@Before
	public void signedIn() throws Exception {
		Host.newProcess();
		server = Host.startServer(RuntimeEnvironment.getApplication());
		Host.signedIn(server, server.account("parent@example.com", "secret1"));
		// The device email set here is the one the purchase test expects back in the reported
		// data.
		com.brarinix.fenrinia.api.settings.SettingsProvider.getSettings(RuntimeEnvironment.getApplication()).set("deviceEmail", "parent@example.com");
	}

	@After
	public void stopServer() throws Exception {
		// Clears any purchase a test set, so the next test starts without one.
		BillingService.setPurchased(null);
		server.stop();
		Host.endProcess();
	}

	private upgrade upgradeFromTheBar() throws Exception {
		Main main = (Main) Host.startApp();
		main.getSupportActionBar().getCustomView().findViewById(R.id.btn_menu_upgrade).performClick();
		return (upgrade) Host.next();
	}

	/**
	 * Presses buy, runs the posted work and returns the class of the activity then started; if
	 * none was started this throws a NullPointerException.
	 */
	private static String answer(upgrade screen) {
		screen.findViewById(R.id.btnBuy).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void theMarketAnswersNotPurchasedAndOffersAnotherWayToPay() throws Exception {
		upgrade screen = upgradeFromTheBar();
		TextView countdown = (TextView) screen.findViewById(R.id.tvUpgradeCountdown);
		// One second of looper time is enough for the countdown text to read expired_up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(screen.getString(R.string.expired_up), countdown.getText().toString());
		assertEquals(PayPal.class.getName(), answer(screen));
		assertTrue(server.activations.isEmpty());
		// The StandInServer never reports any account type but "free", so this fits an account for
		// which nothing was bought.
		assertTrue(new AccountRegistrar(screen).isFreeAccount());
	}

	@Test
	public void aPurchaseTheTestSetsIsReportedToTheServer() throws Exception {
		// Set before the screen opens, so the buy button finds the product already purchased.
		BillingService.setPurchased(upgrade.PRODUCT_ID);
		upgrade screen = upgradeFromTheBar();
		assertEquals(GoogleCheckoutPaidScreen.class.getName(), answer(screen));
		Host.waitFor(() -> server.activations.size() == 1);
		// The activation's "data" parameter arrives as a JSON string and is parsed here.
		JSONObject reported = new JSONObject(server.activations.get(0).get("data"));
		assertEquals("purchased", reported.getString("orderStatus"));
		assertEquals("35", reported.getString("accountTypeId"));
		assertEquals("parent@example.com", reported.getString("email"));
	}
}
