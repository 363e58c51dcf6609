package com.fenrinia.familysafety.ui;

import android.view.Gravity;
import android.widget.Toast;

import com.fenrinia.familyMessenger.R;

import java.util.Calendar;

final class DateDataChecker implements Runnable {
    final Main mainActivity;

    DateDataChecker(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Builds a "year-month-day" key with Calendar's zero-based month, so 5 March 2024 becomes
        // "2024-2-5"; it must match the format ReadingsSuccessRunnable stores.
        Calendar calendar = Main.getShownDate();
        String date = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DATE);
        // The server was already asked for this date, so there is nothing more to load
        if (this.mainActivity.loadedDates.contains(date)) {
            if (this.mainActivity.mapView != null) {
                this.mainActivity.mapView.hideLoading();
            }
            // The toast is long and centred, with its offsets halved.
            Toast toast = Toast.makeText(Main.context, Main.context.getString(R.string.no_local_data), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            this.mainActivity.refreshView();
            return;
        }
        // Only moves the map to the picker's date when a date picker exists.
        if (this.mainActivity.datePicker != null) {
            this.mainActivity.setDate(ZmSliderDatePicker.getSelectedTime());
        }
    }
}
