package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sync.SyncFactory;

/**
 * Sends the devices command to the server now, on its own thread.
 */
final class ApiCommandClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   ApiCommandClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            SyncFactory.getDeviceSync(holder.context).performSync();
         }
      }).start();
   }
}
