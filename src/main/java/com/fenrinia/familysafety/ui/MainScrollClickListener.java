/*
 * Each click slides the shake-location button 50 pixels further right over one second and leaves
 * it there.
 */
package com.fenrinia.familysafety.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

final class MainScrollClickListener implements android.view.View.OnClickListener {
	final mainActivity activity;
	MainScrollClickListener(mainActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Log.d("devuser", "Xa: " + activity.scale);
		// Animating from scale to scale + 50, then advancing scale, chains clicks: from 0 the
		// first click moves 0 to 50, the next 50 to 100.
		TranslateAnimation translate = new TranslateAnimation(
				activity.scale, activity.scale + 50.0F, 0.0F, 0.0F);
		// Without fillAfter the button would snap back when the animation ends.
		translate.setFillAfter(true);
		translate.setDuration(1000L);
		activity.shakeLocationButton
				.startAnimation(translate);
		activity.scale = activity.scale + 50.0F;
	}
}
