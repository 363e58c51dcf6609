/*
 * Shows a live days, hours, minutes and seconds countdown on the upgrade screen, updating once a
 * second and switching to the expired text when the timer finishes.
 */
package com.fenrinia.familysafety.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brarinix.fenrinia.api.util.AppUtil;
import com.fenrinia.familyMessenger.R;

/*
 * Countdown timer for upgrade screens
 */
final class UpgradeCountdownTimer extends CountDownTimer {
	final upgrade upgradeScreen;
	final long endTime;
	final TextView countdownView;
	final String daysUnit,	hoursUnit, minutesUnit, secondsUnit;
	int remainingSeconds;
	UpgradeCountdownTimer(upgrade upgradeScreen, long seconds, long endTime, TextView countdownView
			, String daysUnit, String hoursUnit, String minutesUnit, String secondsUnit) {
		// CountDownTimer reads its first argument as the total duration in milliseconds, calling
		// onTick every 1000 ms.
		super(seconds, 1000L);
		
		this.upgradeScreen = upgradeScreen;
		this.endTime = endTime;
		this.countdownView = countdownView;
		this.daysUnit = daysUnit;
		this.hoursUnit = hoursUnit;
		this.minutesUnit = minutesUnit;
		this.secondsUnit = secondsUnit;
		
		// The shown count comes from this value, decreased by one per tick, not from
		// millisUntilFinished.
		remainingSeconds = AppUtil.toSeconds(endTime); 
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		remainingSeconds--;
		// Example: 90061 gives 1 day, (90061 - 86400) / 3600 = 1 hour, (3661 - 3600) / 60 = 1
		// minute and 90061 % 60 = 1 second.
		int days = remainingSeconds / 86400;
		int hours = (remainingSeconds - days * 24 * 60 * 60) / 3600;
		int minutes = (remainingSeconds - days * 24 * 60 * 60 - hours * 60 * 60) / 60;
		int seconds = remainingSeconds % 60;
		
		this.countdownView
				.setText(days + daysUnit
						+ " " 
						+ hours + hoursUnit
						+ " " 
						+ minutes + minutesUnit
						+ " " 
						+ seconds + secondsUnit);
	}

	@Override
	public final void onFinish() {
		// expired_up is read from the upgrade screen's resources.
		this.countdownView.setText(upgradeScreen.getString(R.string.expired_up));
	}
}
