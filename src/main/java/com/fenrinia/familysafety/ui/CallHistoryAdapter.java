package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinix.fenrinia.api.call.CallRecord;
import com.brarinix.fenrinia.api.call.CallRecordManager;
import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;
import com.fenrinia.familysafety.base.DisplayNameHelper;

import java.util.Date;

/**
 * Binds call records from a cursor to rows showing a direction icon, name or number, date and
 * duration.
 */
public final class CallHistoryAdapter extends CursorAdapter {
   private Context context;
   private int layoutId;
   /** Shown while the calls are being synced. */
   View loadingView;

   public CallHistoryAdapter(Context context, Cursor cursor) {
      super(context, cursor);
      this.context = context;
      this.layoutId = R.layout.call_history_line;
   }

   @Override
   public final View newView(Context viewContext, Cursor cursor, ViewGroup parent) {
      return LayoutInflater.from(this.context).inflate(this.layoutId, (ViewGroup)null);
   }

   @Override
   public final void bindView(View view, Context viewContext, Cursor cursor) {
      ImageView iconView = (ImageView)view.findViewById(R.id.ivCallIcon);
      TextView titleView = (TextView)view.findViewById(R.id.tvCallTitle);
      TextView detailsView = (TextView)view.findViewById(R.id.tvCallDetails);
      // The record is read before the null check, so a null cursor reaches the fromCursor call.
      CallRecord record = CallRecordManager.getInstance(this.context).fromCursor(cursor);
      if(cursor != null) {
         String contactName = record.getContactName();
         String title = DisplayNameHelper.formatNumber(record.getNumber(), this.context);
         if(contactName != null) {
            // A known contact is shown as "name - formatted number"; otherwise only the number is
            // shown.
            title = contactName + " - " + title;
         }

         String callType = record.getCallType();
         // An unknown or null call type keeps icon id 0, which clears the image.
         int iconId = 0;
         if(callType != null) {
            if(callType.equalsIgnoreCase("incoming")) {
               iconId = R.drawable.call_received;
            } else if(callType.equalsIgnoreCase("outcoming")) {
               iconId = R.drawable.call_sent;
            } else if(callType.equalsIgnoreCase("missed")) {
               iconId = R.drawable.call_lost;
            }
         }

         String durationText = "";
         Date callDate = new Date(AppUtil.secondsToMillis(record.getTimestamp()));
         String timeText = DateFormat.getTimeFormat(this.context).format(callDate);
         String dateText = DateFormat.getDateFormat(this.context).format(callDate);
         // A duration of zero or less adds no duration text.
         if(record.getDuration() > 0) {
            // midnight plus the duration, formatted as a clock time
            Date midnight = new Date();
            // Milliseconds are not reset, so up to a second of today's time may carry into the
            // result.
            midnight.setHours(0);
            midnight.setMinutes(0);
            midnight.setSeconds(0);
            long durationMillis = AppUtil.secondsToMillis(record.getDuration());
            long durationTime = midnight.getTime() + durationMillis;
            String durationLabel = this.context.getString(R.string.duration);
            // "k:mm:ss" uses a 1-24 hour field, so 90 seconds shows as "24:01:30", not "0:01:30".
            durationText = " - " + durationLabel + " " + DateFormat.format("k:mm:ss", durationTime);
         }

         String details = dateText + " " + timeText + durationText;
         // Each view is checked for null because the row layout may lack it.
         if(iconView != null) {
            iconView.setImageResource(iconId);
         }

         if(titleView != null) {
            titleView.setText(title);
         }

         if(detailsView != null) {
            detailsView.setText(details);
         }
      } else {
      }

   }

   public final void showLoading() {
      if(this.loadingView != null) {
         this.loadingView.setVisibility(View.VISIBLE);
      }
   }

   public final void hideLoading() {
      if(this.loadingView != null) {
         this.loadingView.setVisibility(View.GONE);
      }
   }
}
