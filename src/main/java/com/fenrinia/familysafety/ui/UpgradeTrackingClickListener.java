package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Logs the upgrade tap for the call list, then opens the upgrade screen.
 */
final class UpgradeTrackingClickListener implements View.OnClickListener {
   final CallHistory history;

   UpgradeTrackingClickListener(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      FlurryAgent.logEvent("callList_upgradeBtn_A_clk");
      Intent intent = new Intent(this.history.context, upgrade.class);
      this.history.context.startActivity(intent);
   }
}
