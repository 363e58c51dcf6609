/*
 * One-shot countdown that waits millisInFuture, then starts DelayedFetchRunnable on a new thread,
 * which reads the year, month and day held here.
 */
package com.fenrinia.familysafety.ui;

import android.os.CountDownTimer;

final class DelayedFetchTimer extends CountDownTimer {
    final Main mainActivity;
    final int year;
    final int month;
    final int day;

    DelayedFetchTimer(Main main, long millisInFuture, int year, int month, int day) {
        super(millisInFuture, 1000L);
        this.mainActivity = main;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Ticks every second but does nothing; only the finish matters.
     */
    @Override
    public final void onTick(long l) {
    }

    @Override
    public final void onFinish() {
        Runnable runnable = new DelayedFetchRunnable(this);
        new Thread(runnable).start();
    }
}
