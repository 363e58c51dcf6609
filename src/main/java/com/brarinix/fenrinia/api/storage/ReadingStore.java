package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarinix.fenrinia.api.settings.Settings;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.settings.SettingsProvider;
import com.brarinix.fenrinia.api.util.AppUtil;

/**
 * Data access for the "readings" table.
 */
public final class ReadingStore extends TableDao implements com.brarinix.fenrinia.api.readings.ReadingStore {
	
	ReadingStore(Context c) {
		super(c);

		tableName = "readings";
	}
	
	/**
	 * For a stored reading, first deletes other rows with the same device and timestamp, so only
	 * this row keeps that pair.
	 */
	public final long saveReading(Reading r) {
		// if it is an already stored reading we delete the other readings
		// with the same device and timestamp
		if (r.getId() != 0) {
			String deviceId = r.getDeviceId();
			int timestamp = r.getTimestamp();
			long id = r.getId();
			String where = "_deviceId = ? AND " + "_timestamp = ? AND " + "_id != ? ";
			String[] args = new String[] {deviceId, "" + timestamp, "" + id};
			deleteWithArgs(where, args);
		}
		
		// Only a cTime of exactly 0 counts as unset and gets the current time in seconds.
		if (r.getCTime() == 0)
			r.setCTime(AppUtil.calendarToSeconds(Calendar.getInstance()));
		
		ContentValues values = new ContentValues();
		values.put("_deviceId", r.getDeviceId());
		values.put("_timestamp", r.getTimestamp());
		values.put("_status", r.getStatus());
		values.put("_cTime", r.getCTime());
		// A reading with null JSON data throws here.
		values.put("_jsonData", r.getJsonData().toString());

		return save(values, r.getId());
	}
	
	/**
	 * Returns the newest reading for the device, or over all devices when deviceId is null; an
	 * empty result gives a Reading with id 0.
	 */
	public final Reading queryWhere(String deviceId) {
		Reading reading = null;
		// Querying for the latest reading
		String where = (deviceId != null) ? "_deviceId = " + DatabaseUtils.sqlEscapeString(deviceId) : null;
		Cursor c = query(where, null, "_timestamp desc ", "1");
		if (c != null) {
			c.moveToFirst();
			reading = readFromCursor(c);
			c.close();
		}
		
		return reading;
	}
	
	/**
	 * Returns a List containing all readings stored in the local DB.
	 * 
	 * The method brings all data from the DB by storing it in a list.
	 * 
	 * @return List<Reading> with all the data received from the DB; empty if there is none.
	 */
	public final List getAllReadings() {
		List readings = new ArrayList();
		Cursor c = findAll();

		if (c != null) {
			if (c.getCount() == 0) {
				c.close();
			} else {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					readings.add(readFromCursor(c));
					c.moveToNext();
				} // end while
				
				c.close();
			} // end if
		} // end if
		
		return readings;
	}
	
	
	/**
	 * Pending means status 'n' for the local device; the list is empty when settings are
	 * unavailable.
	 */
	public final List getPendingReadings() {
		List readings;
		Settings settings = SettingsProvider.getSettings(context);
		if (settings == null) {
			readings = new ArrayList();
		} else {
			String deviceId = settings.get("deviceId");
			// A missing deviceId setting becomes the text "null", so no rows match.
			String where = "_deviceId = " + DatabaseUtils.sqlEscapeString(String.valueOf(deviceId)) + " AND " + "_status = 'n'";
			readings = queryReadings(where);
		}
		
		return readings;
	}
	
	
	public final void deleteReading(String deviceId, int timestamp) {
		String where = "_deviceId = ? AND " + "_timestamp = ? ";
		String[] args = new String[] {deviceId, "" + timestamp};
		deleteWithArgs(where, args);
	}
	
	
	public final List getReadingsBetween(int timestampFrom, int timestampEnd) {
		List readings;
		Settings settings = SettingsProvider.getSettings(context);
		if (settings == null) {
			readings = new ArrayList();
		} else {			
			// SQL BETWEEN includes both ends: 100 to 200 matches timestamps 100 and 200.
			String where = "_timestamp between " + timestampFrom + " AND " + timestampEnd;
			readings = queryReadings(where);
		}
		
		return readings;
	}
	
	
	/**
	 * Readings of the local day; month runs from 1 to 12.
	 */
	public final List getReadings(int year, int month, int day) {
		Calendar from = Calendar.getInstance();
		from.clear();
		from.set(year, month - 1, day);
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.DATE, 1);
		return getReadingsBetween(AppUtil.calendarToSeconds(from), AppUtil.calendarToSeconds(to) - 1);
	}
	
	public final void fetchReadings(int year, int month, int day) {
		SyncFactory.getReadingSync(context).fetch(year, month, day);
	}
	
	private List queryReadings(String where) {
		List readings = new ArrayList();
		Cursor c = findWhere(where);

		if (c != null) {
			if (c.getCount() == 0) {
				c.close();
			} else {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					readings.add(readFromCursor(c));
					c.moveToNext();
				} // end while
				
				c.close();
			} // end if
		} // end if
		
		return readings;
	}
	
	
	/**
	 * On an empty cursor returns a Reading with id 0; a bad JSON string leaves the data null.
	 */
	private Reading readFromCursor(Cursor c) {
		Reading r = new Reading();
		if (c.getCount() != 0) {
			r.setId(c.getLong(c.getColumnIndex("_id")));
			r.setCTime(c.getInt(c.getColumnIndex("_cTime")));
			r.setDeviceId(c.getString(c.getColumnIndex("_deviceId")));
			r.setStatus(c.getString(c.getColumnIndex("_status")));
			r.setTimestamp(c.getInt(c.getColumnIndex("_timestamp")));
			try {
				String jsonStr = c.getString(c.getColumnIndex("_jsonData"));
				JSONObject json = new JSONObject(jsonStr);
				r.setJsonData(json);
			} catch (JSONException e) {
			}
		}

		return r;
	} // end readFromCursor()
	
}
