/*
 * Treats every text, null included, as valid without inspecting it.
 */
package com.fenrinia.familysafety.ui.maputils;

public class TextChecker {
	 
	public boolean isValid(String text) {
		return true;
	}
	
}
