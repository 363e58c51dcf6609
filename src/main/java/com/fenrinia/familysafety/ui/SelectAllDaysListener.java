/*
 * Sets every day checkbox in the given layout at once. The static flag
 * AddAlertInfo.daysAllSelected is the value applied; afterwards the flag is flipped and the button
 * label updated.
 */
package com.fenrinia.familysafety.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrinia.familyMessenger.R;

final class SelectAllDaysListener extends NoOpViewClickListener {
    final AddAlertInfo activity;
    final LinearLayout dayLayout;
    final Button selectAllButton;

    SelectAllDaysListener(AddAlertInfo addAlertInfo, LinearLayout linearLayout, Button button) {
        this.activity = addAlertInfo;
        this.dayLayout = linearLayout;
        this.selectAllButton = button;
    }

    @Override
    public final void onClick(View v) {
        // Each child must be a RelativeLayout holding a cbDay checkbox, or the casts or setChecked
        // throw.
        int count = this.dayLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ((CheckBox) ((RelativeLayout) this.dayLayout.getChildAt(i)).findViewById(R.id.cbDay)).setChecked(AddAlertInfo.daysAllSelected);
        }
        // The flag flips after each use: a click that checks all sets it to false, so the next
        // click unchecks all. Being static, it carries over between AddAlertInfo instances.
        if (AddAlertInfo.daysAllSelected) {
            AddAlertInfo.daysAllSelected = false;
            this.selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.deselect_all));
            return;
        }
        AddAlertInfo.daysAllSelected = true;
        this.selectAllButton.setText(AddAlertInfo.appContext.getString(R.string.select_all));
    }
}
