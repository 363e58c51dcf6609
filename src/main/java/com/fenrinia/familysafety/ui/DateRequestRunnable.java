/*
 * Fetches readings for one stored day through Main's static readingRepository, on whichever thread
 * runs it.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class DateRequestRunnable implements Runnable {
    final Main mainActivity;
    final int year;
    final int month;
    final int day;

    DateRequestRunnable(Main main, int year, int month, int day) {
        this.mainActivity = main;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The stored month is passed plus one; for example, a month of 0 is sent as 1.
        Main.readingRepository.fetchReadings(this.year, this.month + 1, this.day);
    }
}
