package com.fenrinia.familysafety.ui;

/**
 * Shows the loading row when the adapter exists; otherwise it does nothing.
 */
final class CallHistoryUpdateRunnable implements Runnable {
   final CallHistory history;

   CallHistoryUpdateRunnable(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void run() {
      if(this.history.adapter != null) {
         this.history.adapter.showLoading();
      }

   }
}
