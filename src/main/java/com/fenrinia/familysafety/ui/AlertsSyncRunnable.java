package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class AlertsSyncRunnable implements Runnable {
   AlertsSyncRunnable() {
   }

   @Override
   public final void run() {
      // Prepares a looper so the sync may create handlers on this worker thread.
      Looper.prepare();
      if(AlertsScreen.alertSync != null) {
         AlertsScreen.alertSync.sync();
      }

   }
}
