/*
 * Shows a help dialog when its view is clicked. The dialog is titled from the AddAlert screen's
 * strings and holds an animated image above an "always skip animation" checkbox on a white
 * background; an OK button or the back key closes it. Every view is built in code from the
 * screen's activity on each click, so each tap creates a new dialog.
 */
package com.fenrinia.familysafety.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrinia.familyMessenger.R;

final class AddAlertHelpClickListener implements
		View.OnClickListener {
	
	/**
	 * Supplies the activity used as context for every dialog view, and the string lookups.
	 */
	final AddAlertHelp helpScreen;

	AddAlertHelpClickListener(AddAlertHelp screen) {
		this.helpScreen = screen;
	}

	@Override
	public final void onClick(View v) {		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(helpScreen.activity);
		dialogBuilder.setTitle(helpScreen.getString(R.string.alert_help_dialog_title));
		dialogBuilder.setCancelable(true);
		// OK is set as the negative button with NoOpClickListener; setCancelable(true) also lets
		// the back key close the dialog.
		dialogBuilder.setNegativeButton(helpScreen.getString(android.R.string.ok), new NoOpClickListener(this));

		LinearLayout dialogLayout = new LinearLayout(helpScreen.activity);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView dialogImage = new ImageView(helpScreen.activity);
		dialogImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogImage.setBackgroundResource(R.anim.add_alert_animation);
		// Starting the animation is posted to the image's message queue rather than run at once,
		// so it runs after the dialog below is shown.
		dialogImage.post(new AnimationStarter(this, dialogImage));

		dialogLayout.addView(dialogImage);
		dialogLayout.setBackgroundColor(helpScreen.activity.getResources().getColor(R.color.white));
		dialogLayout.setGravity(Gravity.CENTER);

		LinearLayout skipAnimationLayout = new LinearLayout(helpScreen.activity);
		skipAnimationLayout.setOrientation(LinearLayout.HORIZONTAL);
		skipAnimationLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		CheckBox skipAnimationCheckbox = new CheckBox(helpScreen.activity);		
		skipAnimationCheckbox.setText(helpScreen.getString(R.string.always_skip_animation));
		skipAnimationCheckbox.setTextColor(helpScreen.activity.getResources().getColor(R.color.black));
		skipAnimationLayout.addView(skipAnimationCheckbox);		

		dialogLayout.addView(skipAnimationLayout);

		dialogBuilder.setView(dialogLayout);		
		AlertDialog alertDialog = dialogBuilder.create();		
		alertDialog.show();
	}

}
