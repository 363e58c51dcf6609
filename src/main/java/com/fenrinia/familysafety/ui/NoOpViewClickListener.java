package com.fenrinia.familysafety.ui;

import android.view.View;

/**
 * Click listener that does nothing.
 */
class NoOpViewClickListener implements View.OnClickListener {
   public NoOpViewClickListener() {
   }

   @Override
   public void onClick(View view) {
   }
}
