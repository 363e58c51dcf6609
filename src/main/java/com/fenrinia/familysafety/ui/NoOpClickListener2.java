package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class NoOpClickListener2 implements View.OnClickListener {
   public NoOpClickListener2() {
   }

   @Override
   public void onClick(View view) {
   }
}
