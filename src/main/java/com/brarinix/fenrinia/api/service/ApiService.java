package com.brarinix.fenrinia.api.service;

import android.graphics.Bitmap;

import com.brarinix.fenrinia.api.storage.DeviceProfile;

import java.util.List;

import org.json.JSONObject;

/**
 * The account's devices as the app sees them.
 */
public interface ApiService {

	List getAll();

	DeviceProfile getById(String id);

	void saveMessage(DeviceProfile dp);

	void storeMessage(String alertId, JSONObject msgData);

	void clearCache();

	void saveWithImage(DeviceProfile dp, Bitmap avatar);

	void postC2dmId();
}
