/*
 * Routes clicks on the action bar's upgrade and panic buttons. Each known id logs its own
 * analytics event and then starts the matching screen through the static openers on
 * ZmActionBarActionButton, passing the clicked view; other ids do nothing.
 */
package com.fenrinia.familysafety.ui.actionbarutils;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.fenrinia.familyMessenger.R;

final class ActionButtonClickListener implements View.OnClickListener {
	
	
	final ZmActionBarActionButton button; 
	
	
	ActionButtonClickListener(ZmActionBarActionButton button) {
		
		this.button = button;
	}
	
	
	@Override
	final public void onClick(View view) {
		
		
		// A null view is skipped, so getId is never called on null.
		if(view != null) {
			
			// check which view was clicked
			switch(view.getId()) {
				
				case R.id.btn_menu_upgrade:
					// Flurry analytics
					FlurryAgent.logEvent("mainTopMenu_upgradeBtn_A_clk");
				    button.openUpgradeScreen(view);
					break;
				
				
				case R.id.btn_menu_panic:
					// Flurry analytics
					FlurryAgent.logEvent("mainTopMenu_panicBtn_A_clk");
					button.openPanicScreen(view);
					break;
					
					
				default:
					break;
			}
		}
	}
}
