/*
 * Click handler that moves the calendar one month forward, after which it redraws the grid.
 */
package com.brarinix.fenrinia.calendarview;

import android.view.View;

final class NextMonthListener implements View.OnClickListener
{
	final ZmCalendarView calendarView;
	
	NextMonthListener(ZmCalendarView calView)
	{
		this.calendarView = calView;
	}
	
	@Override
	public final void onClick(View view)
	{
		calendarView.shiftMonth(1);
	}
}
