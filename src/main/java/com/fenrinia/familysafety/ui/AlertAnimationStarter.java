/*
 * Runnable that starts the frame animation set as an image view's background.
 */
package com.fenrinia.familysafety.ui;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class AlertAnimationStarter implements Runnable {
    final AddAlert alert;
    final ImageView view;

    AlertAnimationStarter(AddAlert alert, ImageView view) {
        this.alert = alert;
        this.view = view;
    }

    /**
     * The background must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    @Override
    public final void run() {
        ((AnimationDrawable)this.view.getBackground()).start();
    }
}
