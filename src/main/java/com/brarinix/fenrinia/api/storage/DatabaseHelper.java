package com.brarinix.fenrinia.api.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables the stores read and write; every table has the integer key "_id".
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String[] TABLES = {
		"readings (_id INTEGER PRIMARY KEY AUTOINCREMENT, _deviceId TEXT, _timestamp INTEGER, _status TEXT, _cTime INTEGER, _jsonData TEXT)",
		"settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, _key TEXT, _value TEXT)",
		"notifications (_id INTEGER PRIMARY KEY AUTOINCREMENT, _foreignId TEXT, _status TEXT, _timestamp INTEGER, _syncTime INTEGER, _cTime INTEGER, _jsonData TEXT)",
		"devices (_id INTEGER PRIMARY KEY AUTOINCREMENT, _deviceId TEXT, _alertId TEXT, _status TEXT, _syncTime INTEGER, _jsonData TEXT)",
		"alerts (_id INTEGER PRIMARY KEY AUTOINCREMENT, _alertId TEXT, _status TEXT, _syncStatus TEXT, _action TEXT, _type TEXT, _jsonData TEXT)",
		"alert_occurrences (_id INTEGER PRIMARY KEY AUTOINCREMENT, _alertId TEXT, _deviceId TEXT, _timestamp INTEGER, _address TEXT, _jsonData TEXT)",
		"monitoring (_id INTEGER PRIMARY KEY AUTOINCREMENT, _foreignId TEXT, _deviceId TEXT, _type TEXT, _timestamp INTEGER, _cTime INTEGER, _syncTime INTEGER, _status TEXT, _jsonData TEXT)",
		"activations (_id INTEGER PRIMARY KEY AUTOINCREMENT, _createdAt TEXT, _purchasedAt TEXT, _status TEXT, _jsonData TEXT)"
	};

	DatabaseHelper(Context context) {
		super(context, "fenrinia.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
