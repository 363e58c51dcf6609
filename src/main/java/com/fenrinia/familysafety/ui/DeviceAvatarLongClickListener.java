/*
 * A long press on a device avatar selects that device in Main when Main has devices; otherwise it
 * only logs an analytics event.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class DeviceAvatarLongClickListener implements View.OnLongClickListener {
    final Main mainActivity;

    DeviceAvatarLongClickListener(Main main) {
        mainActivity = main;
    }

    @Override
    public final boolean onLongClick(View view) {
        DeviceAvatar avatar = (DeviceAvatar) view;
        boolean selected = false;
        if (this.mainActivity.hasDevices()) {
            selected = this.mainActivity.selectDevice(avatar.getProfile().getDeviceId());
        } else {
            FlurryAgent.logEvent("localization_devAvatar_A_longClk");
        }
        // Returns selectDevice's result, or false with no devices, so Android treats the long
        // click as consumed only on true.
        return selected;
    }
}
