package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Does nothing.
 */
final class NoOpClickListener3 implements View.OnClickListener {
   final ClickListenerHolder holder;

   NoOpClickListener3(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
   }
}
