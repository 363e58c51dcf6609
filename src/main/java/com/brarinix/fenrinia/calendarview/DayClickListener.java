/*
 * Turns a click on a day cell into the calendar's selected date, built from the shown month plus
 * the cell's day number, then runs the selection callback when one is set.
 */
package com.brarinix.fenrinia.calendarview;

import android.view.View;

import java.util.Calendar;

final class DayClickListener implements View.OnClickListener
{
	final ZmCalendarView calendarView;
	
	DayClickListener(ZmCalendarView calView)
	{
		this.calendarView = calView;
	}
	
	@Override
	public final void onClick(View view)
	{
		Calendar d = null;
		if(view instanceof ZmCalendarCelView)
		{
			d = Calendar.getInstance();
			d.setTime(calendarView.currentMonth.getTime());
			// The cell text must be a plain number such as "14", or parseInt throws; month and
			// year come from the copied currentMonth.
			d.set(Calendar.DATE, Integer.parseInt((String)((ZmCalendarCelView)view).getText()));
		}
		else
		{
			d = Calendar.getInstance();	// not a day cell: fall back to the current date
		}
		
		calendarView.setSelectedDate(d);
		if(calendarView.selectionCallback != null)
		{
			calendarView.selectionCallback.run();
		}
	}
}
