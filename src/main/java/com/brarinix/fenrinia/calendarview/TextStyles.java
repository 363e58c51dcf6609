package com.brarinix.fenrinia.calendarview;

/**
 * Text style resource ids used by the calendar cells.
 */
public final class TextStyles
{
	/**
	 * Style of a disabled day.
	 */
	public static final int disabledStyle = 0x7f0c0063;

	/**
	 * Style of a normal day.
	 */
	public static final int normalStyle = 0x7f0c0060;

	/**
	 * Style of an empty cell.
	 */
	public static final int emptyStyle = 0x7f0c0062;

	/**
	 * Style of a selected day.
	 */
	public static final int selectedStyle = 0x7f0c0061;
}
