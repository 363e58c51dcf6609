/*
 * Drives the calendar demo activity under Robolectric, checking the month label, today's cell, and
 * the previous and next month buttons against the view's min and max dates. The helper finds a
 * day's cell by its shown number in the calendar table.
 */
package com.brarinix.fenrinia.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarDemoTest {

	/**
	 * Looks through table rows 1 to 6 and their children at even indices 0 to 12, seven cells a
	 * row. Only a visible cell whose text is the day number matches, and null comes back when none
	 * does.
	 */
	private static ZmCalendarCelView dayCell(ZmCalendarView calendar, int day) {
		TableLayout table = (TableLayout) calendar.findViewById(Ids.calendarTable);
		for (int i = 1; i < 7; i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < 14; j += 2) {
				ZmCalendarCelView cell = (ZmCalendarCelView) row.getChildAt(j);
				if (cell.getVisibility() == View.VISIBLE && String.valueOf(day).equals(cell.getText().toString())) {
					return cell;
				}
			}
		}
		return null;
	}

	@Test
	public void demoShowsThisMonthWithTodaySelectedAndMovesMonths() {
		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		// The calendar view is taken as the parent of its table.
		ZmCalendarView calendar = (ZmCalendarView) demo.findViewById(Ids.calendarTable).getParent();
		Calendar today = Calendar.getInstance();
		TextView month = (TextView) calendar.findViewById(Ids.monthLabel);
		// %tB gives the full month name in the default locale, as the label shows it.
		assertEquals(String.format(Locale.getDefault(), "%tB", today), month.getText().toString());

		ZmCalendarCelView todayCell = dayCell(calendar, today.get(Calendar.DATE));
		assertTrue(todayCell.isClickable());
		// Today's cell is clickable and drawn bold.
		assertEquals(Typeface.BOLD, todayCell.getTypeface().getStyle());

		// the next month lies past the max date: its button does nothing
		String shown = month.getText().toString();
		calendar.findViewById(Ids.nextMonthButton).performClick();
		assertEquals(shown, month.getText().toString());

		calendar.findViewById(Ids.prevMonthButton).performClick();
		today.add(Calendar.MONTH, -1);
		assertEquals(String.format(Locale.getDefault(), "%tB", today), month.getText().toString());
		// a day of last month can be chosen; going forward again reaches this month
		dayCell(calendar, 1).performClick();
		assertEquals(today.get(Calendar.MONTH), calendar.getSelectedDate().get(Calendar.MONTH));
		calendar.findViewById(Ids.nextMonthButton).performClick();
		// This month's name differs from last month's, so the next check proves the label moved
		// forward.
		assertFalse(shown.equals(String.format(Locale.getDefault(), "%tB", today)));
		assertEquals(shown, month.getText().toString());
	}

	@Test
	public void aMonthWithSomeDaysInRangeCanBeReached() {
		MainActivity demo = Robolectric.setupActivity(MainActivity.class);
		ZmCalendarView calendar = (ZmCalendarView) demo.findViewById(Ids.calendarTable).getParent();
		Calendar shown = Calendar.getInstance();
		shown.set(2026, Calendar.MARCH, 20);
		Calendar min = Calendar.getInstance();
		min.set(2026, Calendar.FEBRUARY, 25);
		Calendar max = Calendar.getInstance();
		max.set(2026, Calendar.APRIL, 10);
		calendar.setMinDate(min);
		calendar.setMaxDate(max);
		calendar.setCurrentMonth(shown);
		assertTrue(calendar.findViewById(Ids.nextMonthButton).hasOnClickListeners());
		assertTrue(calendar.findViewById(Ids.prevMonthButton).hasOnClickListeners());
	}
}
