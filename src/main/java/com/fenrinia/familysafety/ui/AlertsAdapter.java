package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.alert.AlertManager;
import com.brarinix.fenrinia.api.service.ApiService;
import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.storage.Alert;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class AlertsAdapter extends CursorAdapter {
   static Context context;
   private static List days;
   private int layoutId;
   private ApiService dataManager;

   static {
      days = new ArrayList();
   }

   /**
    * The adapter context is stored in a static field, so the most recently built adapter's context
    * is the one every listener uses.
    */
   public AlertsAdapter(Context adapterContext, Cursor cursor) {
      super(adapterContext, cursor);
      context = adapterContext;
      this.layoutId = R.layout.alerts_line;
      this.dataManager = ApiServiceFactory.getInstance(context);
   }

   @Override
   public final View newView(Context viewContext, Cursor cursor, ViewGroup parent) {
      // Inflating with no parent means the row layout's own layout parameters are ignored; the
      // given parent is not used.
      return LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup)null);
   }

   @Override
   public final void bindView(View view, Context viewContext, Cursor cursor) {
      // The alert is read from the cursor's current row, so this must run before the cursor moves.
      Alert alert = AlertManager.getInstance(context).fromCursor(cursor);
      TextView titleView = (TextView)view.findViewById(R.id.tvAlertTitle);
      TextView typeView = (TextView)view.findViewById(R.id.tvAlertType);
      TextView devicesView = (TextView)view.findViewById(R.id.tvAlertDevices);
      TextView periodView = (TextView)view.findViewById(R.id.tvAlertPeriod);
      ImageView iconView = (ImageView)view.findViewById(R.id.ivAlertIcon);
      RelativeLayout editLayout = (RelativeLayout)view.findViewById(R.id.rlEditAlert);
      String typeText;
      int iconId = R.drawable.alerts_out;
      // Any type other than "alertIn" is shown as an outgoing alert with the out icon.
      if(alert.getType().equals("alertIn")) {
         iconId = R.drawable.alerts_in;
         typeText = context.getResources().getString(R.string.in);
      } else {
         typeText = context.getResources().getString(R.string.out);
      }

      String title = alert.getTitle();
      List deviceIds = alert.getDeviceIds();
      String devicesText = "";
      // A null id list leaves the devices text empty.
      if(deviceIds != null) {
         int activeCount = 0;
         // A first pass counts the listed devices, so the second pass knows which name is last and
         // ends it with a period instead of a comma.
         Iterator countIterator = deviceIds.iterator();

         while(countIterator.hasNext()) {
            Integer deviceId = (Integer)countIterator.next();
            DeviceProfile device = new DeviceProfile();
            device = this.dataManager.getById(String.valueOf(deviceId));
            // devices with status "d" are left out
            if(device.getStatus() != null && (device.getStatus() == null || !device.getStatus().equalsIgnoreCase("d"))) {
               ++activeCount;
            }
         }

         // Position starts at 1 and counts only shown devices; with three shown devices the text
         // is "A, B, C.".
         int position = 1;
         Iterator nameIterator = deviceIds.iterator();

         while(nameIterator.hasNext()) {
            Integer deviceId = (Integer)nameIterator.next();
            DeviceProfile device = new DeviceProfile();
            device = this.dataManager.getById(String.valueOf(deviceId));
            // This test must match the counting pass exactly, or the period lands on the wrong
            // name or never appears.
            if(device.getStatus() != null && (device.getStatus() == null || !device.getStatus().equalsIgnoreCase("d"))) {
               devicesText = devicesText + device.getDeviceName();
               if(position == activeCount) {
                  devicesText = devicesText + ".";
               } else {
                  devicesText = devicesText + ", ";
               }

               ++position;
            }
         }
      }

      // The day list is a static shared by all adapters and rebuilt for every row, so binding is
      // only correct on one thread at a time.
      days.clear();
      JSONObject dayFlags = alert.getDays();

      // A day is only taken when its value is the string "true"; missing keys or other values
      // leave it out, and days are always listed Sunday first.
      try {
         if(dayFlags.has("sun") && dayFlags.getString("sun").equals("true")) {
            days.add("sun");
         }

         if(dayFlags.has("mon") && dayFlags.getString("mon").equals("true")) {
            days.add("mon");
         }

         if(dayFlags.has("tue") && dayFlags.getString("tue").equals("true")) {
            days.add("tue");
         }

         if(dayFlags.has("wed") && dayFlags.getString("wed").equals("true")) {
            days.add("wed");
         }

         if(dayFlags.has("thu") && dayFlags.getString("thu").equals("true")) {
            days.add("thu");
         }

         if(dayFlags.has("fri") && dayFlags.getString("fri").equals("true")) {
            days.add("fri");
         }

         if(dayFlags.has("sat") && dayFlags.getString("sat").equals("true")) {
            days.add("sat");
         }
      } catch (Exception e) {
      }

      // With no days selected the period falls back to the no-days message.
      String daysText = context.getResources().getString(R.string.no_days_selected);
      if(days.size() > 0) {
         int count = days.size();
         String joined = "";
         int position = 1;

         while(true) {
            if(position > count) {
               daysText = joined;
               break;
            }

            // Anything that is not one of the first six codes is shown as Saturday.
            String day = days.get(position - 1).toString();
            String dayName;
            if(day.equals("sun")) {
               dayName = context.getResources().getString(R.string.sunday);
            } else if(day.equals("mon")) {
               dayName = context.getResources().getString(R.string.monday);
            } else if(day.equals("tue")) {
               dayName = context.getResources().getString(R.string.tuesday);
            } else if(day.equals("wed")) {
               dayName = context.getResources().getString(R.string.wednesday);
            } else if(day.equals("thu")) {
               dayName = context.getResources().getString(R.string.thusday);
            } else if(day.equals("fri")) {
               dayName = context.getResources().getString(R.string.friday);
            } else {
               dayName = context.getResources().getString(R.string.saturday);
            }

            String text = joined + dayName;
            // Every name except the last gets a trailing ", ", so two days give "Sunday, Monday".
            if(position != days.size()) {
               text = text + ", ";
            }

            ++position;
            joined = text;
         }
      }

      // The period reads as days, then start and end time, e.g. "Sunday / 08:00 - 17:00".
      String periodText = daysText + " / " + alert.getStartTime() + " - " + alert.getEndTime();
      titleView.setText(title);
      typeView.setText(typeText);
      devicesView.setText(devicesText);
      periodView.setText(periodText);
      iconView.setImageResource(iconId);
      // New listeners are attached on every bind, so a recycled row always acts on the alert it
      // currently shows.
      editLayout.setOnClickListener(new AlertClickListener(this, alert));
      editLayout.setOnLongClickListener(new AlertLongClickListener(this, alert));
   }
}
