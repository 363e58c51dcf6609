package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.alert.AlertManager;

/**
 * Runs alert cleanup for the holder's context on tap.
 */
final class CleanupClickListener implements View.OnClickListener {
   CleanupClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      AlertManager.getInstance(this.holder.context).cleanup();
   }

   final ClickListenerHolder holder;
}
