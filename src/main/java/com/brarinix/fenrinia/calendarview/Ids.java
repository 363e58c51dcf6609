package com.brarinix.fenrinia.calendarview;

/**
 * View ids used by the calendar view and its demo.
 */
public final class Ids
{
	public static final int mainContainer = 0x7f0a0070;

	public static final int calendarTable = 0x7f0a0071;

	public static final int monthLabel = 0x7f0a0072;

	public static final int yearLabel = 0x7f0a0073;

	public static final int nextMonthButton = 0x7f0a0074;

	public static final int prevMonthButton = 0x7f0a0075;
}
