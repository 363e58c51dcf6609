package com.fenrinia.familysafety.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrinia.familyMessenger.R;

/**
 * A screen of text with a way back, and an action button that subclasses may show.
 */
abstract class InfoScreen extends Activity {

	private final int titleId;
	private final int textId;
	Button actionButton;

	InfoScreen(int titleId, int textId) {
		this.titleId = titleId;
		this.textId = textId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
		((TextView) findViewById(R.id.tvInfoTitle)).setText(titleId);
		((TextView) findViewById(R.id.tvInfoText)).setText(textId);
		actionButton = (Button) findViewById(R.id.btnInfoAction);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	final void setBackListener(View.OnClickListener listener) {
		findViewById(R.id.btnInfoBack).setOnClickListener(listener);
	}

	/** Shows the action button with the given text. */
	final void showAction(int textId, View.OnClickListener listener) {
		actionButton.setText(textId);
		actionButton.setOnClickListener(listener);
		actionButton.setVisibility(View.VISIBLE);
	}
}
