package com.fenrinia.familysafety.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the old search bar has slid out, it is gone.
 */
final class SearchHideAnimationListener implements Animation.AnimationListener {
    final AddAlert addAlertActivity;

    SearchHideAnimationListener(AddAlert alert) {
        addAlertActivity = alert;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.addAlertActivity.searchLayout.setVisibility(View.GONE);
    }
}
