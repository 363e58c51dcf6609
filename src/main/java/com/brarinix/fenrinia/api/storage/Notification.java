package com.brarinix.fenrinia.api.storage;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.service.ApiServiceFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;

/**
 * This is the Notification/Message class. It extends {@link Record} in 
 * order to be able to be stored in relation with the {@link Record} class.
 * 
 * @see			Record
 * @see 		NotificationStore
 *
 */
public final class Notification extends Record {
	/*
	 * severity
	 * msg
	 * title
	 * url
	 * senderDeviceId
	 * devices 
	 * place
	 */
	
	public final String getSenderDeviceId() {
		// Returns null when there is no JSON data, no "senderDeviceId" key, or the value cannot be
		// read as a string; errors are swallowed.
		String strRetValue = null;
		
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("senderDeviceId"))
					strRetValue = jsonData.getString("senderDeviceId");
			} catch (Exception e) {
			} // end try catch
		}
		
		return strRetValue;
	}
	
	/**
	 * Returns null without calling the service when the record names no sender device.
	 */
	public final DeviceProfile getSenderDevice(Context context) {
		if (getSenderDeviceId() == null)
			return null;
		
		return ApiServiceFactory.getInstance(context).getById(getSenderDeviceId());
	}

	public final String getMessage() {
		String strRetValue = null;
		
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("msg"))
					strRetValue = jsonData.getString("msg");
			} catch (Exception e) {
			} // end try catch
		}
		
		return strRetValue;
	}

	/**
	 * Creates the JSON object when the record has none, so setting a field on an empty record
	 * still works.
	 */
	public final void setMessage(String strMsg) {
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			jsonData.put("msg", strMsg);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch
	} // end setMessage()

	public final String getTitle() {
		String strRetValue = null;
		
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("title"))
					strRetValue = jsonData.getString("title");
			} catch (Exception e) {
			} // end try catch
		}
		
		return strRetValue;
	}

	public final void setTitle(String strTitle) {
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			jsonData.put("title", strTitle);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch
	} // end setTitle()
	
	/**
	 * Adds every device from the service except the one whose id matches the local "deviceId"
	 * setting, compared ignoring case.
	 */
	public final void refreshDestDevices(Context context) {
		List allUserDevices = ApiServiceFactory.getInstance(context).getAll();
		String deviceId = SettingsProvider.getSettings(context).get("deviceId");
		for (Iterator iterator = allUserDevices.iterator(); iterator.hasNext();) {
			DeviceProfile dp = (DeviceProfile) iterator.next();
			// deviceId is read from settings and dereferenced here, so a missing setting throws
			// instead of being skipped.
			if (!deviceId.equalsIgnoreCase(dp.getDeviceId()))
				addDestDevice(dp.getDeviceId());
		}
		
	}
	
	/**
	 * If the destDevice parameter is non null, any previous entry for it is removed and the value
	 * is added to the JsonObject stored for this record.
	 * 
	 * @param destDevice: deviceId to be added to the message devices destinatary list.
	 */
	public final void addDestDevice(String destDevice) {
		// Removing first keeps the "devices" array free of duplicates: adding "A" twice leaves
		// ["A"], not ["A","A"].
		if (destDevice == null)
			return;
		
		removeDestDevice(destDevice);
		
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			JSONArray jsonArr = new JSONArray();
			if (jsonData.has("devices"))
				jsonArr = jsonData.getJSONArray("devices");
			// The array taken from jsonData is the same instance stored under "devices", so put()
			// already changes it; the later put/setJsonData also cover the case where the array
			// was new.
			jsonArr.put(destDevice);

			jsonData.put("devices", jsonArr);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch

	}
	
	/**
	 * If the destDevice parameter is non null, the value is deleted from the JsonObject stored for
	 * this record.
	 * 
	 * @param destDevice: deviceId to be removed from the message devices destinatary list.
	 */
	private final void removeDestDevice(String destDevice) {

		if (destDevice == null)
			return;

		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			JSONArray devices = new JSONArray();
			if (jsonData.has("devices"))
				devices = jsonData.getJSONArray("devices");
			
			// With no stored devices there is nothing to remove, and the record is left unchanged.
			if (devices.length() == 0)
				return;
			
			JSONArray newArray = new JSONArray();
			// Matching ignores case, so removing "abc" also drops "ABC"; order of the remaining
			// entries is kept.
			for (int i = 0; i < devices.length(); i++) {
				String strDevice = devices.getString(i);
				if (!strDevice.equalsIgnoreCase(destDevice))
					newArray.put(strDevice);
			}
			
			jsonData.put("devices", newArray);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch
	}
	
	public final String getURL() {
		String strRetValue = null;
		
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("url"))
					strRetValue = jsonData.getString("url");
			} catch (Exception e) {
			} // end try catch
		}
		
		return strRetValue;
	}
	
	/**
	 * Defaults to "normal" when there is no data or no "severity" key, unlike the other getters,
	 * which default to null.
	 */
	public final String getSeverity() {
		String strRetValue = "normal";
		
		JSONObject jsonData = super.getJsonData();
		
		if (jsonData != null) {
			try {
				if (jsonData.has("severity"))
					strRetValue = jsonData.getString("severity");
			} catch (Exception e) {
			} // end try catch
		}
		
		return strRetValue;
	}

	public final void setSeverity(String strSeverity) {
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			jsonData.put("severity", strSeverity);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch
	} // end setSeverity()
	
	public final void setPlace(String place) {
		JSONObject jsonData = super.getJsonData();
		if (jsonData == null)
			jsonData = new JSONObject();

		try {
			jsonData.put("place", place);
			super.setJsonData(jsonData);
		} catch (Exception e) {
		} // end try catch
	}
}
