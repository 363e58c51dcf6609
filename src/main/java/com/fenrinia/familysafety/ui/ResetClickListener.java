package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Does nothing.
 */
final class ResetClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   ResetClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
   }
}
