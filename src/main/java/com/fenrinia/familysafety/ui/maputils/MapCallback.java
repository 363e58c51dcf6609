package com.fenrinia.familysafety.ui.maputils;

import org.json.JSONArray;

/**
 * Callback through which a map view reports a touch position, supplies points as JSON and asks for
 * a redraw.
 */
public interface MapCallback { 

    public abstract void setPosition(int eventX, int eventY);
	
    public abstract JSONArray getPointsJson();

    public abstract void refresh();
    
}
