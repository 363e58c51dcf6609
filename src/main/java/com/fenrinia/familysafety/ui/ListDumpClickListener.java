package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.sms.SmsManager;
import com.brarinix.fenrinia.api.sms.SmsRecord;
import com.brarinix.fenrinia.api.storage.MonitoringEvent;

import java.util.Iterator;
import java.util.List;

/**
 * Walks every stored SMS record and builds a text line for each; the line is not written anywhere.
 */
final class ListDumpClickListener implements View.OnClickListener {
   ListDumpClickListener(ClickListenerHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      this.getClass().getName();
      List records = SmsManager.getInstance(this.holder.context).getAll();
      // A null record list ends the walk with no lines.
      if(records == null) {
         this.getClass().getName();
      } else {
         int index = 0;
         Iterator iterator = records.iterator();

         while(iterator.hasNext()) {
            // Each element is cast to SmsRecord, so any other type in the list throws here.
            MonitoringEvent event = (SmsRecord)iterator.next();
            this.getClass().getName();
            String line = "[" + index + "]  id: " + event.getId() + " deviceId: " + event.getDeviceId() + " timestamp: " + event.getTimestamp() + " cTime: "
                  + event.getCreationTime() + " synctime: " + event.getSyncTime() + " stt: " + event.getStatus() + " type: " + event.getType() + " json: "
                  + event.getJson().toString();
            ++index;
         }
      }

   }

   final ClickListenerHolder holder;
}
