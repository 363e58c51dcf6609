/*
 * Click handler that closes the AddDevice screen by calling finish on it.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;

final class FinishDeviceClickListener implements View.OnClickListener {
    final AddDevice activity;

    FinishDeviceClickListener(AddDevice addDevice) {
        this.activity = addDevice;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
