package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.call.CallRecordManager;
import com.fenrinia.familysafety.base.ZmApplication;

/**
 * Worker task that registers the message listeners and then asks for a call record sync.
 */
final class CallHistoryLoadRunnable implements Runnable {
   final CallHistory history;

   CallHistoryLoadRunnable(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void run() {
      Looper.prepare();
      // The listeners are set before the sync request so replies to it are not missed.
      ZmApplication.setOnMessage13(this.history.messageListener13);
      ZmApplication.setOnMessage14(this.history.messageListener14);
      CallRecordManager.getInstance(this.history.context).requestSync();
   }
}
