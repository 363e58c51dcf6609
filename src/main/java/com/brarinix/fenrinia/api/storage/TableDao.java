package com.brarinix.fenrinia.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Handles persistence of data to SQLite
 */
class TableDao {

	/**
	 * These fields are static, so every subclass and instance shares one context, one helper and
	 * one database handle.
	 */
	protected static Context context;
	protected static SQLiteDatabase database = null;
	protected static DatabaseHelper helper = null;
	protected String tableName;

	/**
	 * Constructor
	 */
	public TableDao(Context context) {
		// Each new instance replaces the shared context, but the helper keeps the context it was
		// first built with.
		TableDao.context = context;
	}

	/**
	 * Fetch the shared helper, creating it on first use
	 */
	public static synchronized DatabaseHelper getHelper() {
		// The check runs inside a static synchronized method, so only one helper is ever created
		// per class loader.
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}

	public synchronized SQLiteDatabase getDatabase() {
		// Every call goes through the shared helper, so all DAOs write through the same
		// connection.
		return getHelper().getWritableDatabase();
	}

	public synchronized void openDatabase() {
		database = getDatabase();
	}

	/**
	 * The shared database is never closed here, so callers that pair open and close keep one
	 * long-lived connection.
	 */
	public synchronized void closeDatabase() {
	}

    /**
     * How many records in this table?
     */
    public int count() {
        int count = 0;
        String qry = "select count(*) from " + tableName;
        // Table names cannot be bound as arguments, so tableName is joined into the SQL text.
        Cursor c = getDatabase().rawQuery(qry, null);
        if (c != null) {
            c.moveToFirst();
            // count(*) always yields exactly one row, so column 0 holds the total, or 0 on an
            // empty table.
            count = c.getInt(0);
            c.close();
        }
        return count;
    }

    /**
     * You must provide your own where clause, this deletes whatever matches a
     * where clause
     */
    public void deleteWhere(String where) {
        this.deleteWithArgs(where, null);
    }

    /**
     * Optimized delete with optional args parms
     */
    public void deleteWithArgs(String where, String[] args) {
        try {
            getDatabase().delete(this.tableName, where, args);
        } catch (Exception e) {
            // A failed delete is swallowed, so callers cannot tell it from one that matched
            // nothing.
        }
    }

    /**
     * Delete all records in this dao table
     */
    public void deleteAll() {
        // A null where clause makes SQLiteDatabase.delete remove every row.
        this.deleteWhere(null);
    }

    /**
     * Get a single record by id
     */
    protected final Cursor findById(long id) {
        String col = "_id";
        // The id is a long, so joining it into the SQL text cannot change the shape of the query.
        String where = col + "=" + String.valueOf(id);
        return queryWhere(where);
    }

    /**
     * Get all records in the table
     */
    protected final Cursor findAll() {
        return queryWhere(null);
    }

    /**
     * Get some records
     */
    protected final Cursor findWhere(String where) {
        return queryWhere(where);
    }

    /**
     * Save (update) or Insert a new record into the database
     */
    protected final long save(ContentValues cv, long id) {
        try {
            // Ids of zero or below mark a new record; insert returns the new row id, or -1 if the
            // insert fails.
            if (id <= 0) {
                return (getDatabase().insert(this.tableName, null, cv));
            } else {
                SQLiteDatabase db = this.getDatabase();
                String where = "_id" + "=" + id;
                // The update matches on the primary key, so result should be 0 or 1.
                int result = db.update(tableName, cv, where, null);
                // TODO make sure it returns only 1 row
                if (result == 1) {
                    return id;
                }
                // Zero means no row had this id; the record is not inserted in that case.
                return 0;
            }
        } catch (Exception e) {
        }
        // A failed write gives -1, as a failed insert does.
        return -1;
    }

    /**
     * Convenience method to get records
     */
    private Cursor queryWhere(String where) {
        // Passing null for every clause selects all columns with no grouping, ordering or limit.
        return query(where, null, null, null);
    }

    /**
     * Returns a cursor positioned on the first record, or null if can't access database
     */
    protected final Cursor query(String where, String groupby, String orderby, String limit) {
        Cursor result = null;
        try {
            SQLiteDatabase db = this.getDatabase();
            result = db.query(tableName, null, where, null, groupby, null, orderby, limit);
        } catch (Exception e) {
            return null;
        }
        // On an empty result moveToFirst returns false and the cursor stays before the first row,
        // so callers must check before reading.
        result.moveToFirst();
        return result;
    }
}
