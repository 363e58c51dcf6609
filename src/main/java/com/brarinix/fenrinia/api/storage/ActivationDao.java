package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Data access for the "activations" table: purchases waiting ("n") to be reported.
 */
public final class ActivationDao extends TableDao {

	ActivationDao(Context c) {
		super(c);
		tableName = "activations";
	}

	public final void saveActivation(Activation activation, String status) {
		ContentValues values = new ContentValues();
		values.put("_createdAt", activation.getCreatedAt());
		values.put("_purchasedAt", activation.getPurchasedAt());
		values.put("_status", status);
		values.put("_jsonData", activation.getValues().toString());
		long id = save(values, activation.id);
		if (activation.id <= 0) {
			activation.id = id;
		}
	}

	/** The activations not reported yet. */
	public final List getPending() {
		List pending = new ArrayList();
		Cursor c = getDatabase().query(tableName, null, "_status = ?", new String[] {"n"}, null, null, "_id");
		while (c.moveToNext()) {
			Activation activation = new Activation();
			activation.id = c.getLong(c.getColumnIndex("_id"));
			activation.setCreatedAt(c.getString(c.getColumnIndex("_createdAt")));
			activation.setPurchasedAt(c.getString(c.getColumnIndex("_purchasedAt")));
			try {
				activation.setValues(new JSONObject(c.getString(c.getColumnIndex("_jsonData"))));
			} catch (Exception e) {
			}
			pending.add(activation);
		}
		c.close();
		return pending;
	}
}
