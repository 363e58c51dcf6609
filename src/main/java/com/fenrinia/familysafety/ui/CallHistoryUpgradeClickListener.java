package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen, starting it from the call history activity itself.
 */
final class CallHistoryUpgradeClickListener implements View.OnClickListener {
   final CallHistory history;

   CallHistoryUpgradeClickListener(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.history.context, upgrade.class);
      this.history.startActivity(intent);
   }
}
