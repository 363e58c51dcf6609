/*
 * A LinearLayout that acts as an action bar button. Each constructor attaches the same
 * ActionButtonClickListener, which picks a screen by the clicked view's id. The two static methods
 * start the panic or upgrade activity from the view's own context.
 */
package com.fenrinia.familysafety.ui.actionbarutils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrinia.familysafety.ui.upgrade;
import com.fenrinia.familysafety.widget.WidgetDialogPanic;

public class ZmActionBarActionButton extends LinearLayout {
	
	
	/**
	 * Set during field initialization, which runs before any constructor body, so it is non-null
	 * when setOnClickListener is called.
	 */
	private View.OnClickListener clickListener = new ActionButtonClickListener(this);
	
	
	public ZmActionBarActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// attach the click listener
		this.setOnClickListener(this.clickListener);
	}

	
	public ZmActionBarActionButton(Context context, AttributeSet attrs,	int defStyle) {
		super(context, attrs, defStyle);

		// attach the click listener
		this.setOnClickListener(this.clickListener);
	}
	
	
	public ZmActionBarActionButton(Context context) {
		super(context);
		
		// attach the click listener
		this.setOnClickListener(this.clickListener);
	}
	
	
	/**
	 * Works only from the passed view's context, so the button keeps no activity reference.
	 */
	public static void openPanicScreen(View view) {
		Intent intent = new Intent(view.getContext(), WidgetDialogPanic.class);
		// Both flags are OR-ed into one value and are applied together.
		intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		view.getContext().startActivity(intent);
	}
	
	
	public static void openUpgradeScreen(View view) {
		
		Intent upgradeIntent = new Intent(view.getContext(), upgrade.class);
		view.getContext().startActivity(upgradeIntent);
	}
	
	

}
