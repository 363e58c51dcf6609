package com.brarinix.fenrinia.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class ZmCalendarView extends LinearLayout
{
	private TableLayout calendarTable = null;
	
	/**
	 * Current month the calendar will display. The calendar
	 * only displays the current month.
	 */
	Calendar currentMonth = Calendar.getInstance();
	
	/**
	 * Currently selected date.
	 */
	private Calendar selectedDate = null;
	
	/**
	 * Maximum selectable date. Dates after this one
	 * are disabled.
	 */
	private Calendar maxDate = null;

	/**
	 * Minimum selectable date. Dates before this 
	 * one are disabled.
	 */
	private Calendar minDate = null;
	
	/**
	 * TextView that displays the current month
	 */
	private TextView monthLabel = null;

	/**
	 * TextView that displays the current year
	 */
	private TextView yearLabel = null;
	
	
	/**
	 * Button that will switch to the previous month.
	 */
	private ZmCalendarCelView prevButton = null;
	
	/**
	 * Button that will switch to the next month.
	 */
	private ZmCalendarCelView nextButton = null;
	
	/**
	 * Holds the actual calendar days' numbers, the numbers
	 * are actually the representation of the Calendar constants
	 * for days of the week. 
	 * <p>
	 * Holds the locale specific day order.
	 */
	private int[] dayOrder = new int[7];
	
	/**
	 * Listener to switch to the previous month.
	 */
	View.OnClickListener prevListener = new PrevMonthListener(this);
	
	/**
	 * Listener to switch to the next month.
	 */
	View.OnClickListener nextListener = new NextMonthListener(this);
	
	/**
	 * The event listener used when picking a day
	 * from the calendar.
	 */
	View.OnClickListener dayListener = new DayClickListener(this);
	
	Runnable selectionCallback = null;
	
	/**
	 * Last color applied to the highlight drawable.
	 */
	private Integer highlightColor;
	
	
	public ZmCalendarView(Context context)
	{
		super(context);
		refreshCalendar();
	}
	
	public ZmCalendarView(Context context, Calendar month)
	{
		super(context);
		setCurrentMonth(month);
	}

	public ZmCalendarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		refreshCalendar();
	}

	public ZmCalendarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		refreshCalendar();
	}
	
	/**
	 * Sets the color of the highlight drawable and refreshes
	 * the calendar.
	 */
	public final void setHighlightColor(int color)
	{
		// The boxed field is null until the first call, so the first color always gets applied.
		if(highlightColor == null || color != highlightColor)
		{
			highlightColor = color;
			// Changes the shared highlight drawable, so every view using that resource picks up
			// the new color.
			GradientDrawable background = ((GradientDrawable)getResources().getDrawable(Drawables.highlightBackground));
			if(background != null)
			{
				background.setColor(highlightColor);
				invalidate();
			}
			refreshCalendar();
		}
	}
	
	/**
	 * Fills dayOrder with seven Calendar day constants starting at the locale's first day and
	 * wrapping Saturday to Sunday; with Monday first this gives 2,3,4,5,6,7,1.
	 */
	private void computeDayOrder()
	{
		if(currentMonth != null)
		{
			int firstDayOfWeek = currentMonth.getFirstDayOfWeek();
			for(int i=0; i<7; i++)
			{
				dayOrder[i] = firstDayOfWeek;
				if(firstDayOfWeek == Calendar.SATURDAY)
				{
					firstDayOfWeek = Calendar.SUNDAY;		
				}
				else
				{
					++firstDayOfWeek;
				}
			}
		}
	}
	
	/**
	 * Mutates the caller's Calendar and keeps a reference to it rather than a copy. Noon is used
	 * so date comparisons do not depend on the time of day.
	 */
	public final void setCurrentMonth(Calendar newMonth)
	{
		newMonth.set(Calendar.HOUR_OF_DAY, 12);
		newMonth.set(Calendar.MINUTE, 0);
		newMonth.set(Calendar.SECOND, 0);
		newMonth.set(Calendar.MILLISECOND, 0);
		currentMonth   = newMonth;
		refreshCalendar();
	}
	
	public final void setMaxDate(Calendar newMaxDate)
	{
		newMaxDate.set(Calendar.HOUR_OF_DAY, 12);
		newMaxDate.set(Calendar.MINUTE, 0);
		newMaxDate.set(Calendar.SECOND, 0);
		newMaxDate.set(Calendar.MILLISECOND, 0);
		maxDate     = newMaxDate;
		refreshCalendar();
	}
	
	public final void setMinDate(Calendar newMinDate)
	{
		newMinDate.set(Calendar.HOUR_OF_DAY, 12);
		newMinDate.set(Calendar.MINUTE, 0);
		newMinDate.set(Calendar.SECOND, 0);
		newMinDate.set(Calendar.MILLISECOND, 0);
		minDate     = newMinDate;
		refreshCalendar();
	}
	
	/**
	 * Looks its child views up again on every call; while the table is not yet present nothing is
	 * drawn, so calls from the constructors do nothing until the layout is inflated.
	 */
	private void refreshCalendar()
	{
		calendarTable = (TableLayout)findViewById(Ids.calendarTable);
		monthLabel    = (TextView)findViewById(Ids.monthLabel);
		yearLabel     = (TextView)findViewById(Ids.yearLabel);
		nextButton    = (ZmCalendarCelView)findViewById(Ids.nextMonthButton);
		prevButton    = (ZmCalendarCelView)findViewById(Ids.prevMonthButton);
		
		if(calendarTable != null)
		{
			Locale l = Locale.getDefault();
			
			// set the month label
			if(monthLabel != null)
			{
				monthLabel.setText(String.format(l, "%tB", currentMonth));
			}
			
			// set the year label
			if(yearLabel != null)
			{
				yearLabel.setText(currentMonth.get(Calendar.YEAR) + "");
			}
			
			// Labels row
			TableRow labelsRow = (TableRow)calendarTable.getChildAt(0);
			
			// compute day order for this locale
			computeDayOrder();
			
			// draw correct label values
			if(labelsRow != null)
			{
				Calendar dow = Calendar.getInstance();
				// Label cells sit on even indexes with separators between them, so index i shows
				// weekday dayOrder[i/2].
				for(int i=0; i<14; i += 2)
				{
					TextView lbl = (TextView)labelsRow.getChildAt(i);
					dow.set(Calendar.DAY_OF_WEEK, dayOrder[i/2]);
					if(lbl != null)
					{
						lbl.setText(String.format(l, "%ta", dow));
					}
				}
			}
			
			
			Calendar date = Calendar.getInstance();
			date.setTime(currentMonth.getTime());

			int dayCount = 1;
			
			// Rows 1 to 6 hold the weeks; a row stays hidden unless at least one day lands in it.
			for(int i=1; i<7; i++)
			{
				TableRow row = (TableRow)calendarTable.getChildAt(i);
				if(row != null)
				{
					row.setVisibility(View.GONE);
					
					for(int j=0; j<14; j += 2)
					{
						ZmCalendarCelView day = (ZmCalendarCelView)row.getChildAt(j);
						// the table row holds both cels and 'separators'
						// we get the cels on even positions so increment
						// row position to 2
						day.setEmpty();
						
						// Day numbers are placed in order, each only in the column whose weekday
						// matches, so cells before the 1st and after the last day stay empty.
						if(dayCount <= date.getActualMaximum(Calendar.DATE))
						{
							date.set(Calendar.DATE, dayCount);
							
							if(date.get(Calendar.DAY_OF_WEEK) == dayOrder[j/2])
							{
								row.setVisibility(View.VISIBLE);
								
								day.setText(dayCount+"");
								day.setNormal();
								day.markToday(false);

								// Only the selected date gets the selected style; other days in
								// range keep the normal one.
								if( selectedDate != null &&
									date.get(Calendar.DATE)  == selectedDate.get(Calendar.DATE) &&
				   					date.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH) &&
				   					date.get(Calendar.YEAR)  == selectedDate.get(Calendar.YEAR) )
								{
									day.setSelectedDay();
								}

								Calendar today = Calendar.getInstance();
				   				if( date.get(Calendar.DATE)  == today.get(Calendar.DATE) &&
				   					date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
				   					date.get(Calendar.YEAR)  == today.get(Calendar.YEAR)  )
				   				{
				   						day.markToday(true);
				   				}
				   
				   				day.setOnClickListener(dayListener);
				   				
				   				// The max and min checks come after the listener is set so that
				   				// they can remove it again for out-of-range days.
				   				if(maxDate != null && date.after(maxDate))
				   				{
				   					day.setDisabled();
				   					day.setOnClickListener(null);
				   				}
				   				if(minDate != null && date.before(minDate))
				   				{
				   					day.setDisabled();
				   					day.setOnClickListener(null);
				   				}
								++dayCount;
							}
						}
					}
				}
			}
			
			// setup listeners
			if(nextButton != null)
			{
				nextButton.setOnClickListener(nextListener);
			}
			if(prevButton != null)
			{
				prevButton.setOnClickListener(prevListener);
			}

			// disable month navigation beyond the allowed range
			nextButton.setNormal();
			prevButton.setNormal();
			date.setTime(currentMonth.getTime());
			date.set(Calendar.DATE, 1);
			// The first day of the month after the current one is checked against maxDate; after
			// subtracting two, the last day of the month before is checked against minDate.
			date.add(Calendar.MONTH, 1);
			if(maxDate != null && date.after(maxDate))
			{
				nextButton.setDisabled();
				nextButton.setOnClickListener(null);
			}
			date.add(Calendar.MONTH, -2);
			date.set(Calendar.DATE, date.getActualMaximum(Calendar.DATE));
			if(minDate != null && date.before(minDate))
			{
				prevButton.setDisabled();
				prevButton.setOnClickListener(null);
			}
		}

	}
	
	/**
	 * Changes currentMonth in place, which may be the same Calendar object the caller passed to
	 * setCurrentMonth.
	 */
	public final void shiftMonth(int months)
	{
		currentMonth.add(Calendar.MONTH, months);
		refreshCalendar();
	}
	
	public final Calendar getSelectedDate()
	{
		return selectedDate;
	}
	
	public final void setSelectionCallback(Runnable run)
	{
		selectionCallback = run;
	}
	
	/**
	 * Stores the reference as given and redraws; null clears the selection.
	 */
	public final void setSelectedDate(Calendar date)
	{
		selectedDate = date;
		refreshCalendar();
	}
}
