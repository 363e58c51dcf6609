package com.fenrinia.familysafety.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the upgrade screen, starting it from the call history activity itself.
 */
final class UpgradeClickListener2 implements View.OnClickListener {
   final CallHistory history;

   UpgradeClickListener2(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.history.context, upgrade.class);
      this.history.startActivity(intent);
   }
}
