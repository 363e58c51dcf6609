package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.google.play.BillingManager;
import com.fenrinia.familysafety.base.google.play.BillingService;
import com.fenrinia.familysafety.base.google.play.RequestPurchase;

/**
 * The upgrade offer with the time left on the trial, and the buy button, which asks the market for
 * the purchase. The answer opens the paid screen, or the other ways to pay.
 */
public class upgrade extends Activity {

	static final String PRODUCT_ID = "com.fenrinia.base.family.premium.monthly.subscription";

	Context context;
	private UpgradePurchaseListener purchaseListener;
	private UpgradeCountdownTimer countdown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade);
		context = this;
		purchaseListener = new UpgradePurchaseListener(this, new Handler());
		findViewById(R.id.btnBuy).setOnClickListener(new UpgradeBuyClickListener(this));
		TextView left = (TextView) findViewById(R.id.tvUpgradeCountdown);
		String trialEnd = SettingsProvider.getSettings(this).get("trialEnd");
		long millis = AppUtil.isInteger(trialEnd) ? AppUtil.secondsToMillis(Integer.parseInt(trialEnd)) - System.currentTimeMillis() : 0;
		countdown = new UpgradeCountdownTimer(this, Math.max(millis, 0), Math.max(millis, 0), left, "d", "h", "m", "s");
		countdown.start();
	}

	@Override
	protected void onDestroy() {
		countdown.cancel();
		finishPurchase();
		super.onDestroy();
	}

	/** Asks the market for the upgrade; the screen's listener gets the answer. */
	static void startPurchase(upgrade screen) {
		BillingManager.setHandler(screen.purchaseListener);
		Settings settings = SettingsProvider.getSettings(screen);
		String activationId = screen.getIntent().getStringExtra("activationId");
		String payload = "{\"t\":" + System.currentTimeMillis() + ",\"actId\":" + (AppUtil.isInteger(activationId) ? activationId : settings.get("deviceId")) + "}";
		new RequestPurchase(new BillingService(screen.getApplicationContext()), PRODUCT_ID, payload).enqueue();
	}

	/** The purchase has its answer: billing answers go nowhere until the next purchase. */
	static void finishPurchase() {
		BillingManager.clearHandler();
	}
}
