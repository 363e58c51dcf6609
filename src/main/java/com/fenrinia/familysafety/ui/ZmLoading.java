package com.fenrinia.familysafety.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The map's loading indicator.
 */
public class ZmLoading extends ProgressBar {

	public ZmLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}
}
