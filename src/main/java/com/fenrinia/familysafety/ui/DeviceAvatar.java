/*
 * A layout that tints its image with the device's color, shows the device's name, and remembers
 * the device it was given.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.fenrinia.familyMessenger.R;

/**
 * A device's picture in its color, with its name.
 */
public class DeviceAvatar extends RelativeLayout {

	private DeviceProfile profile;

	public DeviceAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setDevice(DeviceProfile device) {
		this.profile = device;
		((ImageView) findViewById(R.id.device_avatar_imageview)).setColorFilter(device.getColor(), PorterDuff.Mode.MULTIPLY);
		TextView name = (TextView) findViewById(R.id.tvAvatarName);
		// Layouts without the name label are allowed; then only the picture is tinted.
		if (name != null) {
			name.setText(device.getDeviceName());
		}
	}

	public final DeviceProfile getProfile() {
		return this.profile;
	}
}
