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

import com.brarinix.fenrinia.api.util.AppUtil;

/**
 * Data access for the "notifications" table; each row keeps record fields in columns and the
 * payload as JSON text.
 */
public final class NotificationStore extends TableDao {

	private static final String UNREAD_STATUS = "n";
	
	NotificationStore(Context c) {
		super(c);
		tableName = "notifications";
	}

	/**
	 * Reuses the id of a stored row with the same foreignId so the save updates it instead of
	 * inserting a duplicate; returns the result of save().
	 */
	public final long saveNotification(Notification notification) {
		// Check whatever this notification is already stored
		Cursor c = query("_foreignId=" + DatabaseUtils.sqlEscapeString(String.valueOf(notification.getForeignId())), null, "_timestamp desc", null);
		Notification oldNotification;
		if (c == null) {
			oldNotification = new Notification();
		} else {
			// readFromCursor leaves the id at 0 on an empty cursor, so the check below only copies
			// the id when a row was found.
			c.moveToFirst();
			oldNotification = readFromCursor(c);
			c.close();
		}
		
		if (oldNotification.getId() > 0)
			notification.setId(oldNotification.getId());
		
		// Zero or negative times are taken as unset and replaced with the current time in seconds.
		if (notification.getCTime() <= 0)
			notification.setCTime(AppUtil.calendarToSeconds(Calendar.getInstance()));
		
		if (notification.getTimestamp() <= 0)
			notification.setTimestamp(AppUtil.calendarToSeconds(Calendar.getInstance()));
		
		ContentValues values = new ContentValues();
		values.put("_foreignId", notification.getForeignId());
		values.put("_status", notification.getStatus());
		values.put("_timestamp", notification.getTimestamp());
		values.put("_syncTime", notification.getSyncTime());
		values.put("_cTime", notification.getCTime());
		// The JSON payload must be set before saving; a null one throws here.
		values.put("_jsonData", notification.getJsonData().toString());

		return save(values, notification.getId());
	}
	
	
	/**
	 * Returns the cTime of the newest status 'a' row by timestamp, or 0 when there is none.
	 */
	public final int getLatestCTime() {
		// we bring the latest element from the table with status 'a'
		String where = "_status = 'a'";
		Cursor cursor = query(where, null, "_timestamp desc ", "1");
		int syncTime = 0;
		
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			syncTime = cursor.getInt(cursor.getColumnIndex("_cTime"));
		}
		if (cursor != null) {
			cursor.close();
		}

		return syncTime;
	}
	
	@Override
	public final void deleteWhere(String foreignId) {
		String where = "_foreignId = " + DatabaseUtils.sqlEscapeString(String.valueOf(foreignId));
		super.deleteWhere(where);
	}
	
	/**
	 * Returns a Cursor over all device messenger messages stored in the local DB.
	 * 
	 * The method queries the DB in a search for device messenger messages. It can return null.
	 * 
	 * @return Cursor with the data received from the DB. It may be a null reference.
	 */
	public final Cursor getDeviceMessengerCursor() {
		// In SQL LIKE "%%" matches the same as "%", so this finds rows whose JSON text contains
		// "device-messenger", oldest first.
		String where = "_jsonData like '%%device-messenger%%'";
		return query(where, null, "_timestamp asc", null);
	}
	
	/**
	 * Returns a List containing all notifications with the unread status.
	 * 
	 * The method queries the DB in a search a notification with the UNREAD_STATUS flag set.
	 * 
	 * @return List<Notification> with the notifications that have the UNREAD_STATUS set.
	 */
	public final List getUnsentNotifications() {
		String where = "_status = '" + UNREAD_STATUS + "'";
		return toNotificationList(query(where, null, null, null));
	}
	
	/**
	 * Converts a cursor to a List of Notifications.
	 * 
	 * This method iterates over a Cursor and builds a List with the data stored in it. 
	 * It receives a Cursor object and builds a Notifications List, empty if the Cursor is null.
	 * 
	 * @param c: Cursor object to be iterated and parsed into a Notification List.
	 * @return List<Notification>: list of Notifications parsed from the Cursor object.
	 */
	private List toNotificationList(Cursor c) {
		// Always returns a list, empty for a null or empty cursor, and closes the cursor.
		List notifications = new ArrayList();
		if (c != null) {
			if (c.getCount() == 0) {
				c.close();
			} else {
				c.moveToFirst();
				while (!c.isAfterLast()) {			
					notifications.add(readFromCursor(c));
					c.moveToNext();
				} // end while
				c.close();
			}
		} // end if
		
		return notifications;
	}
	
	public final Notification readFromCursor(Cursor c) {
		Notification n = new Notification();

		// On an empty cursor returns a Notification with id 0 and no JSON data; a bad JSON string
		// leaves the data null but keeps the other fields.
		if (c.getCount() != 0) {
			n.setId(c.getLong(c.getColumnIndex("_id")));
			n.setSyncTime(c.getInt(c.getColumnIndex("_syncTime")));
			n.setCTime(c.getInt(c.getColumnIndex("_cTime")));
			n.setTimestamp(c.getInt(c.getColumnIndex("_timestamp")));
			n.setStatus(c.getString(c.getColumnIndex("_status")));
			n.setForeignId(c.getString(c.getColumnIndex("_foreignId")));
			
			try {
				String jsonStr = c.getString(c.getColumnIndex("_jsonData"));
				JSONObject json = new JSONObject(jsonStr);
				n.setJsonData(json);
			} catch (JSONException e) {
			}
		}

		return n;
	} // end readFromCursor()
	
}
