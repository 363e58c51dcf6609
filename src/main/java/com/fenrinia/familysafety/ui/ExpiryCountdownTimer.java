/*
 * Shows the time left as days, hours, minutes and seconds in a TextView, each with its suffix, and
 * Main's expired text at the finish. The figures come from its own seconds counter, not from the
 * millisecond value Android passes to each tick.
 */
package com.fenrinia.familysafety.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;

final class ExpiryCountdownTimer extends CountDownTimer {
    final Main mainActivity;
    final long duration;
    final TextView timerView;
    final String daySuffix;
    final String hourSuffix;
    final String minuteSuffix;
    final String secondSuffix;
    /**
     * Starts at AppUtil.toSeconds(duration) and drops by one on each tick.
     */
    int remainingSeconds;

    ExpiryCountdownTimer(Main main, long millisInFuture, long duration, TextView view, String daySuffix, String hourSuffix, String minuteSuffix, String secondSuffix) {
        super(millisInFuture, 1000L);
        this.mainActivity = main;
        this.duration = duration;
        this.timerView = view;
        this.daySuffix = daySuffix;
        this.hourSuffix = hourSuffix;
        this.minuteSuffix = minuteSuffix;
        this.secondSuffix = secondSuffix;
        this.remainingSeconds = AppUtil.toSeconds(duration);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Decremented before display, so the first tick already shows one second less than the
        // starting count.
        --this.remainingSeconds;
        // Example: 90061 seconds gives 1 day, (90061-86400)/3600 = 1 hour, (3661-3600)/60 = 1
        // minute and 90061 % 60 = 1 second.
        int days = this.remainingSeconds / 86400;
        int hours = (this.remainingSeconds - days * 24 * 60 * 60) / 3600;
        int minutes = (this.remainingSeconds - days * 24 * 60 * 60 - hours * 60 * 60) / 60;
        int seconds = this.remainingSeconds % 60;
        this.timerView.setText(days + this.daySuffix + " " + hours + this.hourSuffix + " " + minutes + this.minuteSuffix + " " + seconds + this.secondSuffix);
    }

    @Override
    public final void onFinish() {
        this.timerView.setText(this.mainActivity.getString(R.string.expired_up));
    }
}
