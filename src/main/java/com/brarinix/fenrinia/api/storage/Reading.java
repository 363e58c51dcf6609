package com.brarinix.fenrinia.api.storage;

import android.location.Address;
import android.location.Location;

import org.json.JSONObject;

import com.brarinix.fenrinia.api.dataAcquirer.DeviceState;
import com.brarinix.fenrinia.api.util.AddressFormatter;

/**
 * This is the Reading class. It extends {@link ReadingBase} in 
 * order to be able to be stored in relation with the {@link ReadingBase} class.
 * 
 * @see			ReadingBase
 * @see 		ReadingStore
 *
 */
public final class Reading extends ReadingBase {
	
	/**
	 * Stores coordinates under "pos"; the same accuracy value fills both "hAccur" and "vAccur",
	 * and both are left out when the location has none.
	 */
	public final void setLocation(Location location, Address address) {
		String strAddress = AddressFormatter.format(address);
		
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			JSONObject coords = new JSONObject();
			JSONObject loc = new JSONObject();
			loc.put("lon", location.getLongitude());
			loc.put("lat", location.getLatitude());
			
			coords.put("loc", loc);
			coords.put("hSpeed", location.getSpeed());
			coords.put("alt", location.getAltitude());
			
			if (location.hasAccuracy()) {
				coords.put("hAccur", location.getAccuracy());
				coords.put("vAccur", location.getAccuracy());
			}
			
			// The address is only added when AddressFormatter gives a non-null string.
			if (strAddress != null)
				coords.put("translatedAddress", strAddress);
			
			jsonData.put("pos", coords);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null when there is no "pos" or no "loc", or on any read error, including null JSON
	 * data.
	 */
	public final Location getLocation() {
		Location location = null;
		
		try {
			JSONObject jsonData = super.getJsonData();
			
			if (jsonData.has("pos")) {
				JSONObject coords = jsonData.getJSONObject("pos");
				if (coords.has("loc")) {
					JSONObject loc = coords.getJSONObject("loc");
					Location newLocation = new Location("ZmLocationProvider");
					if (loc.has("lat") && !loc.isNull("lat"))
						newLocation.setLatitude(loc.getDouble("lat"));
					if (loc.has("lon") && !loc.isNull("lon"))
						newLocation.setLongitude(loc.getDouble("lon"));
					if (coords.has("hSpeed") && !coords.isNull("hSpeed"))
						newLocation.setSpeed(Float.parseFloat(coords.getString("hSpeed")));
					if (coords.has("alt") && !coords.isNull("alt"))
						newLocation.setAltitude(coords.getDouble("alt"));
					if (coords.has("hAccur") && !coords.isNull("hAccur"))
						newLocation.setAccuracy(Float.parseFloat(coords.getString("hAccur")));
					
					// The record timestamp is in seconds; Location wants milliseconds, so 1700
					// becomes 1700000.
					newLocation.setTime(super.getTimestamp() * 1000L);
					location = newLocation;
				}
			}
		} catch (Exception e) {
		}
		
		return location;
	}
	
	/**
	 * Adds the current battery, signal and network values to the existing data, overwriting those
	 * keys only.
	 */
	public final void storeSysInfo() {
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			jsonData.put("battery", DeviceState.getBatteryLevel());
			jsonData.put("batteryState", DeviceState.getBatteryStatus());
			jsonData.put("signal", DeviceState.getSignalStrength());
			jsonData.put("connState", DeviceState.getNetworkState());
			jsonData.put("connType", DeviceState.getNetworkType());
			super.setJsonData(jsonData);
		} catch (Exception e) {
		}
	}
	
	public final String getBatteryState() {
		String retValue = null;
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("batteryState"))
					retValue = jsonData.getString("batteryState");
			} catch (Exception e) {
			}
		}
		
		return retValue;
	}
	
	/**
	 * -1 means no battery value is stored or it could not be read as a number.
	 */
	public final float getBattery() {
		float retValue = -1;
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("battery"))
					retValue = (float) jsonData.getDouble("battery");
			} catch (Exception e) {
			}
		}
		
		return retValue;
	}
	
	/**
	 * -1 means no signal value is stored or it could not be read as a number.
	 */
	public final float getSignal() {
		float retValue = -1;
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("signal"))
					retValue = (float) jsonData.getDouble("signal");
			} catch (Exception e) {
			}
		}
		
		return retValue;
	}
}
