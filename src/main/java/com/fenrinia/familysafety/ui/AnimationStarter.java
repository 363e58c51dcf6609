/*
 * Starts the frame animation set as an ImageView's background. As a Runnable, it can be posted to
 * run after the current call returns. The background must be an AnimationDrawable, or the cast
 * throws.
 */
package com.fenrinia.familysafety.ui;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

final class AnimationStarter implements Runnable {
    final AddAlertHelpClickListener parent;
    final ImageView imageView;

    AnimationStarter(AddAlertHelpClickListener addAlertHelpClickListener, ImageView imageView2) {
        this.parent = addAlertHelpClickListener;
        this.imageView = imageView2;
    }

    @Override
    public final void run() {
        ((AnimationDrawable) this.imageView.getBackground()).start();
    }
}
