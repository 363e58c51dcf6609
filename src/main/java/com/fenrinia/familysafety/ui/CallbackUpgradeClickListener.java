package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Logs the callback upgrade tap, then opens the upgrade screen.
 */
final class CallbackUpgradeClickListener implements View.OnClickListener {
   final Callback callback;

   CallbackUpgradeClickListener(Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      FlurryAgent.logEvent("callBack_upgradeBtn_A_clk");
      Intent intent = new Intent(this.callback.context, upgrade.class);
      this.callback.context.startActivity(intent);
   }
}
