package com.brarinix.fenrinia.calendarview;

/**
 * Layout resource ids used by the calendar view.
 */
public final class Layouts
{
	/**
	 * Layout inflated as a ZmCalendarView.
	 */
	public static final int calendarView = 0x7f030072;

	/**
	 * Content view of MainActivity.
	 */
	public static final int mainLayout = 0x7f030074;
}
