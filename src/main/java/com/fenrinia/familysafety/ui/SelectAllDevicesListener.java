/*
 * Sets every device checkbox in the given layout at once. The static flag
 * AddAlertInfo.devicesAllSelected is the value applied; afterwards the flag is flipped and the
 * button label updated.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrinia.familyMessenger.R;

final class SelectAllDevicesListener extends NoOpViewClickListener {
    final AddAlertInfo activity;
    final LinearLayout deviceLayout;
    final Button selectAllButton;

    SelectAllDevicesListener(AddAlertInfo addAlertInfo, LinearLayout linearLayout, Button button) {
        this.activity = addAlertInfo;
        this.deviceLayout = linearLayout;
        this.selectAllButton = button;
    }

    @Override
    public final void onClick(View v) {
        int count = this.deviceLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // A child that is not a RelativeLayout holding a cbDevice checkbox throws here; that
            // child is skipped and the loop still reaches the rest.
            try {
                ((CheckBox) ((RelativeLayout) this.deviceLayout.getChildAt(i)).findViewById(R.id.cbDevice)).setChecked(AddAlertInfo.devicesAllSelected);
            } catch (Exception e) {
            }
        }
        // The flag flips after each use, so clicks alternate between checking and unchecking all;
        // being static, it is shared across AddAlertInfo instances.
        if (AddAlertInfo.devicesAllSelected) {
            AddAlertInfo.devicesAllSelected = false;
            this.selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.deselect_all));
            return;
        }
        AddAlertInfo.devicesAllSelected = true;
        this.selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.select_all));
    }
}
