/*
 * Opens a device in Main when its avatar is tapped, if the profile has a device id with cached
 * locations.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.brarinix.fenrinia.api.storage.DeviceProfile;

final class DeviceAvatarClickListener implements View.OnClickListener {
    final Main mainActivity;

    DeviceAvatarClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Throws ClassCastException on a view other than DeviceAvatar; the catch swallows that
            // and any other exception, so the tap does nothing.
            DeviceProfile profile = ((DeviceAvatar) view).getProfile();
            if (profile != null) {
                String deviceId = profile.getDeviceId();
                if (deviceId != null && Main.locationCache != null && LocationCache.hasLocations(deviceId)) {
                    this.mainActivity.openDevice(profile);
                }
            }
        }
        catch (Exception e) {
        }
    }
}
