/*
 * A text cell of the calendar grid with four display states: normal, empty, selected and disabled.
 * Each state sets text style, background, click and focus flags, and visibility together. The
 * calendar first empties each cell, then gives it a day number and moves it to normal, selected or
 * disabled. markToday reapplies the stored state before adding today's bold styling, so marking
 * starts from that state's look.
 */
package com.brarinix.fenrinia.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ZmCalendarCelView extends TextView
{
	/**
	 * The last state applied, which markToday reads to reapply the same styling.
	 */
	private int state = STATE_NORMAL;
	
	private static final int STATE_NORMAL     = 0;
	private static final int STATE_EMPTY      = 1;
	private static final int STATE_SELECTED   = 2;
	private static final int STATE_DISABLED   = 3;
	
	public ZmCalendarCelView(Context context) {
		super(context);
	}

	public ZmCalendarCelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZmCalendarCelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Every branch sets text appearance, background, and the click and focus flags, so none of the
	 * previous state's settings survive a switch. An unknown value takes the normal branch but is
	 * still stored as the state.
	 */
	private void applyState(int newState)
	{
		// make the cell visible again; only the empty state hides it
		this.setVisibility(View.VISIBLE);
		switch(newState)
		{
		case STATE_SELECTED:
			this.setTextAppearance(getContext(), TextStyles.selectedStyle);
			this.setBackgroundResource(Drawables.selectedBackground);
	        this.setClickable(true);
	        this.setFocusable(true);
	        break;
		case STATE_EMPTY:
	        this.setTextAppearance(getContext(), TextStyles.emptyStyle);
	        this.setBackgroundDrawable(null);
	        this.setClickable(false);
	        this.setFocusable(false);
	        // INVISIBLE keeps the cell's space in the row layout, unlike GONE.
	        this.setVisibility(View.INVISIBLE);
	        break;
		case STATE_DISABLED:
	        this.setTextAppearance(getContext(), TextStyles.disabledStyle);
			this.setBackgroundDrawable(null);
	        this.setClickable(false);
	        this.setFocusable(false);
	        break;
	    case STATE_NORMAL:
	    default:
	    	this.setTextAppearance(getContext(), TextStyles.normalStyle);
	        this.setBackgroundResource(Drawables.normalBackground);
	        this.setClickable(true);
	        this.setFocusable(true);
		}
		this.state = newState;
	}
	
	public final void markToday(boolean today)
	{
		// reapply the current state to reset the styling
		applyState(state);
		
		if(today)
		{
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getTextSize() * 1.0f);
			// Today is shown in bold on top of whatever state was just reapplied.
			this.setTypeface(null, Typeface.BOLD);
		}
	}
	
	public final void setEmpty()
	{
		applyState(STATE_EMPTY);
	}
	
	public final void setNormal()
	{
		applyState(STATE_NORMAL);
	}
	
	public final void setSelectedDay()
	{
		applyState(STATE_SELECTED);
	}
	
	public final void setDisabled()
	{
		applyState(STATE_DISABLED);
	}
}
