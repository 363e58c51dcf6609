package com.fenrinia.familysafety.ui;

import android.os.Looper;

final class DateRequestRunnable implements Runnable {
    final Main mainActivity;
    final int year;
    final int month;
    final int day;

    DateRequestRunnable(Main main, int n, int n2, int n3) {
        this.mainActivity = main;
        this.year = n;
        this.month = n2;
        this.day = n3;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The month is stored zero-based and passed one-based, so January (0) is sent as 1.
        Main.readingRepository.fetchReadings(this.year, this.month + 1, this.day);
    }
}
