package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Calendar;

/**
 * Key/value storage in the "settings" table, one row per key.
 */
public final class SettingStore extends TableDao {
	
	SettingStore(Context c) {
		super(c);

		tableName = "settings";
	}

	
	/**
	 * Saves a Setting to the local DB.
	 * 
	 * This method receives a Setting and saves it to the local DB.
	 * Unless the setting itself is settingsUpdateTime, it also updates the settingsUpdateTime key.
	 * 
	 * @param setting: a Setting instance to be saved to the local DB.
	 * @return long: -1 if the setting is null, otherwise the result of saving it.
	 */
	private long saveSetting(Setting setting) {
		if (setting == null)
			return -1;
		
		String key = setting.getKey();
		String value = setting.getValue();
		// Loads any existing row so save() updates it by id rather than adding a second row for
		// the key.
		Setting settingInDb = queryWhere(key);
		settingInDb.setKey(key);
		settingInDb.setValue(value);
		
		ContentValues values = new ContentValues();
		values.put("_key", settingInDb.getKey());
		values.put("_value", settingInDb.getValue());
		
		// Saving any other key also stamps "settingsUpdateTime" with the current time in seconds;
		// the check stops that nested save from recursing.
		if (!settingInDb.getKey().equalsIgnoreCase("settingsUpdateTime")) {
			// we add the current time to the Update time
			int currentTime = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
			Setting settingsUpdate = new Setting();
			settingsUpdate.setKey("settingsUpdateTime");
			settingsUpdate.setValue("" + currentTime);
			saveSetting(settingsUpdate);
		}
		
		return save(values, settingInDb.getId());
	}
	
	/**
	 * Saves a setting to the DB by its parts.
	 * 
	 * This method creates a Setting instance with the values included in the parameters, 
	 * if they are not null, and then saves it to the DB. 
	 * 
	 * @param key: is the setting id
	 * @param val: is the value of the setting
	 * @return long: -1 if a parameter is null, otherwise the result of saving the setting.
	 * 
	 * @see saveSetting(Setting setting) 
	 */
	public final long putSetting(String key, String val) {
		// Null key or value is refused with -1 and nothing is written.
		if (key == null || val == null)
			return -1;
		
		Setting setting = new Setting();

		setting.setKey(key);
		setting.setValue(val);

		return saveSetting(setting);
	}
	
	public final Setting queryWhere(String key) {
		// String.valueOf makes a null key match the literal text "null".
		String where = "_key=" + DatabaseUtils.sqlEscapeString(String.valueOf(key));
		Cursor c = findWhere(where);
		Setting s;
		if (c == null) {
			s = new Setting();
		} else {
			c.moveToFirst();
			s = readFromCursor(c);
			c.close();
		}
		
		return s;
	}
	
	/**
	 * Converts a Cursor to a Setting.
	 * 
	 * This method fills a Setting object with the data of the Cursor's current row. 
	 * If the Cursor is null or empty, an empty Setting is returned.
	 * 
	 * @param c: Cursor object to be parsed into a Setting.
	 * @return Setting: value parsed from the Cursor
	 * 
	 * @see queryWhere()
	 */
	private Setting readFromCursor(Cursor c) {
		Setting row = new Setting();
		
		// A Setting with id 0 stands for "not found", which lets save() insert a new row.
		if (c != null && c.getCount() != 0) {
			row.setId(c.getLong(c.getColumnIndex("_id")));
			row.setKey(c.getString(c.getColumnIndex("_key")));
			row.setValue(c.getString(c.getColumnIndex("_value")));
		}
		
		return row;
	}
}
