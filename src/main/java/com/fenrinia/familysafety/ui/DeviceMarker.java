package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;

/**
 * A device's marker on the map: a pin in its color with its name, and battery and signal labels
 * when they are turned on.
 */
public class DeviceMarker extends LinearLayout {

	private String batteryText = null;
	private float signal = -1;

	public DeviceMarker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setProfile(DeviceProfile profile) {
		((TextView) findViewById(R.id.tvMarkerName)).setText(profile.getDeviceName());
		((ImageView) findViewById(R.id.ivMarkerPin)).setColorFilter(profile.getColor(), PorterDuff.Mode.MULTIPLY);
	}

	/** 0 is the device's current place, anything else an older one, drawn faded. */
	public final void setStatus(int status) {
		setAlpha(status == 0 ? 1f : 0.6f);
	}

	public final void showBatteryLevel(float level) {
		batteryText = level < 0 ? null : Math.round(level) + "%";
	}

	public final void showUsbCharging() {
		batteryText = "USB";
	}

	public final void showDefaultState() {
		batteryText = null;
	}

	public final void setSignal(float level) {
		signal = level;
	}

	public final void refreshLabels() {
		TextView label = (TextView) findViewById(R.id.tvMarkerBattery);
		String text = (batteryText != null ? batteryText : "") + (signal >= 0 ? " \u25B2" + Math.round(signal) : "");
		label.setText(text.trim());
		label.setVisibility(text.trim().length() > 0 ? View.VISIBLE : View.GONE);
	}

	public final void hideBatteryLabels() {
		findViewById(R.id.tvMarkerBattery).setVisibility(View.GONE);
	}
}
