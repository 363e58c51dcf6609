/*
 * When the dialog button is clicked, reads the hour and minute from the TimePicker and stores them
 * as a zero-padded string such as 09h05. The key decides whether the value goes to startTime or
 * endTime. The summary for that key is then refreshed.
 */
package com.fenrinia.familysafety.ui;

import android.content.DialogInterface;
import android.widget.TimePicker;

final class TimeSetListener implements DialogInterface.OnClickListener {
    final AddAlertInfo activity;
    final TimePicker timePicker;
    final String timeKey;

    TimeSetListener(AddAlertInfo addAlertInfo, TimePicker timePicker2, String str) {
        this.activity = addAlertInfo;
        this.timePicker = timePicker2;
        this.timeKey = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // getCurrentHour returns 0 to 23 whatever the picker's display mode, so 9:05 PM becomes
        // 21h05.
        String hr = String.format("%02d", this.timePicker.getCurrentHour());
        String min = String.format("%02d", this.timePicker.getCurrentMinute());
        // Any key other than startTime writes the end time.
        if (this.timeKey.equals("startTime")) {
            this.activity.startTime = hr + "h" + min;
        } else {
            this.activity.endTime = hr + "h" + min;
        }
        this.activity.updateTimeSummary(this.timeKey);
    }
}
