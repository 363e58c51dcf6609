/*
 * Logs the "upgrade_buyBtn_A_clk" event through FlurryAgent, then starts the upgrade screen's
 * purchase flow.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class UpgradeBuyClickListener implements android.view.View.OnClickListener {
	final upgrade upgradeScreen;
	UpgradeBuyClickListener(upgrade upgradeScreen) {
		super();

		this.upgradeScreen = upgradeScreen;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("upgrade_buyBtn_A_clk");

		upgrade.startPurchase(upgradeScreen);
	}
}
