package com.brarinix.fenrinia.calendarview;

/**
 * Drawable resource ids used by the calendar view.
 */
public final class Drawables
{

	/**
	 * Background of a selected day cell.
	 */
	public static final int selectedBackground = 0x7f0201f1;

	/**
	 * Gradient drawable whose color is set by the highlight color.
	 */
	public static final int highlightBackground = 0x7f0201f0;

	/**
	 * Background of a normal day cell.
	 */
	public static final int normalBackground = 0x7f0201ed;
}
