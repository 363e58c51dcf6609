/*
 * Builds a demo screen: inflates a calendar view, shows the current month with today both selected
 * and the latest selectable day, and adds the view to the main container.
 */
package com.brarinix.fenrinia.calendarview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;

public class MainActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(Layouts.mainLayout);
	    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the view stays detached until addView attaches it at the end.
        ZmCalendarView calendarView = (ZmCalendarView)vi.inflate(Layouts.calendarView, null);
        LinearLayout linearLayout = (LinearLayout)findViewById(Ids.mainContainer);
        
        calendarView.setCurrentMonth(Calendar.getInstance());
        // With today as the maximum, every later day and the next-month button are disabled.
        calendarView.setMaxDate(Calendar.getInstance());
        calendarView.setHighlightColor(Color.CYAN);
        calendarView.setSelectedDate(Calendar.getInstance());
        
        linearLayout.addView(calendarView);
	}
}
