/*
 * Click handler that moves the calendar one month back, after which it redraws the shown grid.
 */
package com.brarinix.fenrinia.calendarview;

import android.view.View;

final class PrevMonthListener implements View.OnClickListener
{
	final ZmCalendarView calendarView;
	
	PrevMonthListener(ZmCalendarView calView)
	{
		this.calendarView = calView;
	}
	
	@Override
	public final void onClick(View view)
	{
		calendarView.shiftMonth(-1);
	}
}
