package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;

import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.Reading;

/**
 * Writes the stored readings to the log.
 */
final class LogListClickListener implements View.OnClickListener {
   final ClickListenerHolder holder;

   LogListClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      try {
         for (Object item : DaoFactory.getReadingStore(this.holder.context).getAllReadings()) {
            Reading reading = (Reading) item;
            Log.i(getClass().getName(), reading.getDeviceId() + " " + reading.getTimestamp() + " " + reading.getStatus() + " " + reading.getJsonData());
         }
      } catch (Exception e) {
      }
   }
}
