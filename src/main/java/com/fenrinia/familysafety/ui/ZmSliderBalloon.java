package com.fenrinia.familysafety.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The slider's thumb: it is dragged along the slider line, and its place on the line, 0 to 100, is
 * the progress that the map screen polls.
 */
public final class ZmSliderBalloon {

	static View balloonView;
	static RelativeLayout.LayoutParams layoutParams;
	private static float progress = 0;
	private final View line;
	private int leftOffset = 15;
	private int rightOffset = 18;

	ZmSliderBalloon(View balloon, View line) {
		balloonView = balloon;
		layoutParams = (RelativeLayout.LayoutParams) balloon.getLayoutParams();
		this.line = line;
		balloon.setOnTouchListener(new BalloonTouchListener(this));
	}

	public static float getProgress() {
		return progress;
	}

	public final void hide() {
		balloonView.setVisibility(View.INVISIBLE);
	}

	/** Shows the balloon at the given progress with the given text. */
	final void show(float value, CharSequence text) {
		progress = Math.max(0, Math.min(100, value));
		((android.widget.TextView) balloonView).setText(text);
		balloonView.setVisibility(View.VISIBLE);
		place();
	}

	public final void setLeftOffset(int dp) {
		leftOffset = dp;
	}

	public final void setRightOffset(int dp) {
		rightOffset = dp;
	}

	/** The height in pixels of the given dp. */
	public final int measureHeight(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, balloonView.getResources().getDisplayMetrics());
	}

	/** Moves the balloon to the screen x of the finger, kept on the line. */
	public final void moveTo(int rawX) {
		int[] at = new int[2];
		line.getLocationOnScreen(at);
		int start = measureHeight(leftOffset);
		int width = line.getWidth() - start - measureHeight(rightOffset);
		if (width > 0) {
			progress = Math.max(0, Math.min(100, (rawX - at[0] - start) * 100f / width));
			place();
		}
	}

	private void place() {
		int start = measureHeight(leftOffset);
		int width = Math.max(0, line.getWidth() - start - measureHeight(rightOffset));
		layoutParams.leftMargin = line.getLeft() + start + (int) (width * progress / 100) - balloonView.getWidth() / 2;
		balloonView.setLayoutParams(layoutParams);
	}
}
