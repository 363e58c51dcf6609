package com.fenrinia.familysafety.ui;

import android.widget.Toast;

import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;

import java.util.Calendar;

final class DateSelectedRunnable implements Runnable {
    final Main mainActivity;

    DateSelectedRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        Main.onDayPicked(this.mainActivity);
        Calendar calendar = Calendar.getInstance();
        // Copies the picked time into a new Calendar before hiding the picker.
        calendar.setTime(ZmSliderDatePicker.getSelectedTime().getTime());
        ZmSliderDatePicker.hideDatePicker();
        String message = "onSelectDateListener(): mAccountCtime: " + Main.accountCreatedTime + " target = " + calendar;
        // Latest allowed moment: the end of today
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(11, 23);
        calendar2.set(12, 59);
        calendar2.set(13, 59);
        calendar2.set(14, 0);
        if (calendar.after(calendar2)) {
            if (calendar.after(calendar2)) {
                String failMessage = "max fail: " + calendar2;
            }
            // Future dates show a long, centred toast and are not queried.
            Toast toast = Toast.makeText(Main.context, Main.context.getString(R.string.no_info_for_this_date), 1);
            toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        if (Main.locationCache != null) {
            // Queries the cache around the chosen moment, given in seconds.
            Main.locationCache.queryAround(AppUtil.calendarToSeconds(calendar));
        }
    }
}
