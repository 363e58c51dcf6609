package com.brarinix.fenrinia.api.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.brarinix.fenrinia.api.storage.DaoFactory;
import com.brarinix.fenrinia.api.storage.DeviceProfile;
import com.brarinix.fenrinia.api.storage.DeviceTable;
import com.brarinix.fenrinia.api.sync.DeviceSync;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.util.AppUtil;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple implementation of storing messages from devices
 */
final class ResponseManager implements ApiService {
	private Context context;

	/**
	 * Constructor
	 */
	ResponseManager(Context context) {
		this.context = context;
	}

	/**
	 * Get all device posts we have saved
	 * 
	 * @return a list of DeviceProfile objects
	 */
	@Override
	public final List getAll() {
		// getDao returns null when the factory throws, so this line then fails with a
		// NullPointerException.
		DeviceTable dao = this.getDao();
		dao.openDatabase();
		List results = dao.getAll();
		dao.closeDatabase();
		return results;

	}

	/**
	 * Get a device post given an id
	 */
	@Override
	public final DeviceProfile getById(String id) {
		DeviceTable dao = this.getDao();
		dao.openDatabase();
		DeviceProfile dr = dao.getDevice(id);
		dao.closeDatabase();
		return dr;
	}

	/**
	 * Re-save a message
	 */
	@Override
	public final void saveMessage(DeviceProfile dp) {
		if (dp != null) {
			this.storeMessage(dp.getAlertId(), dp.getJsonData() );
		}
	}

	/**
	 * Physically save the device message to SQLite
	 */
	@Override
	public final void storeMessage(String alertId, JSONObject msgData) {
		// The sync time is stored in seconds, taken when the message is stored, not when it was
		// sent.
		int now = AppUtil.calendarToSeconds(Calendar.getInstance());
		DeviceTable dao = this.getDao();
		DeviceProfile dp = new DeviceProfile();
		dp.setAlertId(alertId);
		dp.setJsonData(msgData);
		// Every stored message starts with status "a".
		dp.setStatus("a");
		dp.setSyncTime(now);
		dao.openDatabase();
		// A new profile carries no id, so the save is expected to insert rather than update.
		dao.saveDevice(dp);
		dao.closeDatabase();
	}

	/**
	 * Open a device DAO or null
	 */
	private DeviceTable getDao() {
		// Returning null lets the constructor-style callers keep going; each caller dereferences
		// the result without a check.
		DeviceTable dao = null;
		try {
			dao = DaoFactory.getDeviceTable(this.context);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Could not get DAO from factory");
		}
		return dao;
	}

	/**
	 * Reset the device sync and run it again
	 */
	@Override
	public final void clearCache() {
		try {
			DeviceSync devSync = SyncFactory.getDeviceSync(this.context);
			// Resetting first makes the sync rebuild its state before it fetches again.
			devSync.reset();
			devSync.performSync();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Error: " + e.getMessage());
		}
	}

	/**
	 * Upload the avatar image of a device
	 */
	@Override
	public final void saveWithImage(DeviceProfile dp,Bitmap avatar) {
		try {
			DeviceSync deviceSync = SyncFactory.getDeviceSync(this.context);
			// The sync is reset before the upload, as in clearCache.
			deviceSync.reset();
			deviceSync.uploadAvatar(dp,avatar);
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Error: " + e.getMessage());
		}
	}


	/**
	 * Re-send c2dm id to server
	 */
	@Override
	public final void postC2dmId() {
		try {
			Log.d(this.getClass().getName(),"postC2DMId() sending c2dm... ");
			DeviceSync deviceSync = SyncFactory.getDeviceSync(this.context);
			deviceSync.registerCurrentDevice();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "Error: " + e.getMessage());
		}
	}

}
