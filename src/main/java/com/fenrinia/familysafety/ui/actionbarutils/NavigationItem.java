/*
 * Plain holder that pairs a title string resource with an icon drawable resource for one dropdown
 * entry.
 */
package com.fenrinia.familysafety.ui.actionbarutils;

public final class NavigationItem {
	
	
	public int titleResId;
	
	public int reserved;
	
	public int iconResId;
	
	
	public NavigationItem() {
	}
	

	public NavigationItem(int titleId, int iconId) {
		
		this.titleResId = titleId;
		this.reserved = 0;
		this.iconResId = iconId;
	}
}
