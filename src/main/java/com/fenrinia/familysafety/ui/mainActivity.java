package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.fenrinia.familysafety.base.google.play.BillingManager;

/**
 * The test screen: a button for each test action of the app.
 */
public class mainActivity extends Activity {

	static final String[] TEST_PRODUCTS = {"android.test.purchased", "android.test.canceled", "android.test.refunded"};

	Context context;
	Settings apiConfig;
	float scale = 0;
	View shakeLocationButton;
	View purchaseButton;
	View canceledButton;
	View refundedButton;
	/** The billing test product of the tab chosen. */
	String testProduct = TEST_PRODUCTS[0];
	private MainPurchaseListener purchaseListener;
	private LinearLayout buttons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		apiConfig = SettingsProvider.getSettings(this);
		purchaseListener = new MainPurchaseListener(this, new Handler());
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(buttons);
		setContentView(scroll);

		shakeLocationButton = add("Shake log", new MainAccelShakeLogClickListener(this));
		add("Walk log", new MainAccelWalkLogClickListener(this));
		add("Table log", new MainAccelTableLogClickListener(this));
		add("Accelerometer log", new MainAccelerometerLogClickListener(this));
		add("Scroll", new MainScrollClickListener(this));
		add("Register GCM", new MainGcmRegisterClickListener(this));
		MainTabClickListener tabs = new MainTabClickListener(this);
		purchaseButton = add("Purchased", tabs);
		canceledButton = add("Canceled", tabs);
		refundedButton = add("Refunded", tabs);
		add("Renew", new MainRenewClickListener(this));
		add("PayPal", new MainPayPalClickListener(this));
		add("Checkout", new MainCheckoutClickListener(this));
		add("Nothing", new MainEmptyClickListener(this));
		ClickListenerHolder holder = new ClickListenerHolder(getApplicationContext(), this);
		add("SMS list", holder.smsListListener);
		add("Sync devices", holder.deviceSyncListener);
		add("Readings list", holder.readingsListListener);
		add("Clear readings", holder.clearReadingsListener);
		add("Location log", holder.locationLogListener);
		add("Sync thread", holder.readingSyncListener);
		add("Device info", holder.deviceInfoListener);
		add("Clear account", holder.clearAccountListener);
		add("Refresh devices", holder.refreshDevicesListener);
		add("Clear cache", holder.clearCacheListener);
		add("Restart service", holder.serviceListener);
		add("Clean up alerts", holder.cleanupListener);
		add("Reset", holder.resetListener);
		selectTab(this, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BillingManager.setHandler(purchaseListener);
	}

	@Override
	protected void onPause() {
		BillingManager.clearHandler();
		super.onPause();
	}

	private Button add(String label, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(listener);
		buttons.addView(button);
		return button;
	}

	/** Tab 1, 2 or 3: the billing test product purchased, canceled or refunded. */
	static void selectTab(mainActivity activity, int tab) {
		activity.testProduct = TEST_PRODUCTS[tab - 1];
		activity.purchaseButton.setSelected(tab == 1);
		activity.canceledButton.setSelected(tab == 2);
		activity.refundedButton.setSelected(tab == 3);
	}
}
