package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;

/**
 * Forgets the stored devices and takes them again from the server, on its own thread.
 */
final class RefreshClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   RefreshClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            ApiServiceFactory.getInstance(holder.context).clearCache();
         }
      }).start();
   }
}
