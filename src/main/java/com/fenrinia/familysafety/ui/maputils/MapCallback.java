package com.fenrinia.familysafety.ui.maputils;

import org.json.JSONArray;

/**
 * Callback through which a map view reports a touch position, supplies points as JSON and opens
 * the alert's details.
 */
public interface MapCallback { 

    public abstract void setPosition(int eventX, int eventY);
	
    public abstract JSONArray getPointsJson();

    public abstract void openAlertDetails();
    
}
