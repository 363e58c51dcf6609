package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sync.SyncFactory;

/**
 * Runs the readings sync on its own thread.
 */
final class SyncThreadClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   SyncThreadClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            SyncFactory.getReadingSync(holder.context).performSync();
         }
      }).start();
   }
}
