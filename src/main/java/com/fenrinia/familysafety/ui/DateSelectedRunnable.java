/*
 * Handles a day chosen in the slider date picker. It notifies Main, hides the picker, rejects days
 * after the end of today with a toast, and otherwise asks the location cache for data around the
 * chosen moment.
 */
package com.fenrinia.familysafety.ui;

import android.view.Gravity;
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
        // Copies the picked time into a fresh Calendar, so the later checks read this copy and not
        // the picker.
        calendar.setTime(ZmSliderDatePicker.getSelectedTime().getTime());
        ZmSliderDatePicker.hideDatePicker();
        // Latest allowed moment: the end of today
        Calendar endOfToday = Calendar.getInstance();
        endOfToday.set(Calendar.HOUR_OF_DAY, 23);
        endOfToday.set(Calendar.MINUTE, 59);
        endOfToday.set(Calendar.SECOND, 59);
        endOfToday.set(Calendar.MILLISECOND, 0);
        // Any time today passes, since the cut-off is 23:59:59.000 today; tomorrow at 00:00 fails
        // and only shows the toast.
        if (calendar.after(endOfToday)) {
            Toast toast = Toast.makeText(Main.context, Main.context.getString(R.string.no_info_for_this_date), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            return;
        }
        // When the cache does not exist yet, nothing is queried.
        if (Main.locationCache != null) {
            Main.locationCache.queryAround(AppUtil.calendarToSeconds(calendar));
        }
    }
}
