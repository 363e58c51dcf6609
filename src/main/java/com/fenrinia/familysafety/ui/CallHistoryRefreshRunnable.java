package com.fenrinia.familysafety.ui;

/**
 * Ends a refresh: shows the refresh item again, stops the spinner, then updates the list.
 */
final class CallHistoryRefreshRunnable implements Runnable {
   final CallHistory history;

   CallHistoryRefreshRunnable(CallHistory history) {
      this.history = history;
   }

   @Override
   public final void run() {
      // Refresh item and adapter may not exist yet, so both are checked first.
      if(this.history.refreshItem != null) {
         this.history.refreshItem.setVisible(true);
      }

      this.history.setSupportProgressBarIndeterminateVisibility(false);
      if(this.history.adapter != null) {
         this.history.adapter.hideLoading();
      }

      this.history.updateList();
   }
}
