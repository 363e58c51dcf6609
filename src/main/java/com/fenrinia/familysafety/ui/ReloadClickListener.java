package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Reloads the call history when the reload control is tapped.
 */
final class ReloadClickListener implements View.OnClickListener {
   final CallHistory history;

   ReloadClickListener(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void onClick(View view) {
      this.history.reload();
   }
}
