/*
 * Hides the soft keyboard when the user touches the main layout or one of the alert-form sections
 * of AddAlertInfo, using the title field's window token.
 */
package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideTouchListener implements View.OnTouchListener {
    final AddAlertInfo activity;

    KeyboardHideTouchListener(AddAlertInfo addAlertInfo) {
        this.activity = addAlertInfo;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Touches on any other view, including the title field itself, leave the keyboard as it
        // is.
        if (v == this.activity.mainLayout || v == this.activity.typeLayout || v == this.activity.mDevices || v == this.activity.mDays || v == this.activity.mStarttime || v == this.activity.mEndtime) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.titleEdit.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // click and scroll handling.
        return false;
    }
}
