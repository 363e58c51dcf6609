/*
 * On touches of the map, the activity's zoom controls appear with the zoom-in animation on a
 * press. On release they play the zoom-out animation and are hidden when it ends. Both animations
 * are static fields of AddAlert, so the end listener sits on that shared object.
 */
package com.fenrinia.familysafety.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the zoom controls on a touch of the map and fades them out after the finger leaves; the map
 * still gets every touch.
 */
final class AnimatedTouchListener implements View.OnTouchListener {
    final AddAlert addAlertActivity;

    AnimatedTouchListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press with the controls hidden starts the fade-in; while they are still
                // showing, they are left as they are.
                if (!addAlertActivity.zoomControls.isShown()) {
                    addAlertActivity.zoomControls.setVisibility(View.VISIBLE);
                    addAlertActivity.zoomControls.startAnimation(AddAlert.zoomInAnimation);
                }
                break;
            case MotionEvent.ACTION_UP:
                addAlertActivity.zoomControls.startAnimation(AddAlert.zoomOutAnimation);
                // Each release puts a new end listener on the shared animation in place of the
                // last; its end callback is what sets the controls to GONE.
                AddAlert.zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        addAlertActivity.zoomControls.setVisibility(View.GONE);
                    }
                });
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
