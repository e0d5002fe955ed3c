/*
 * Keeps at most ten network-error records in the "networkerror.db" database, and reads or deletes
 * them. The constructor opens one writable database that every method reuses, so closeDB must be
 * the last call on an instance.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obmebex.sdkall.sdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError {

	public final static String db_name = "networkerror";

	private final DBHelper_NetworkError helper;
	private final SQLiteDatabase db;

	public DBManager_NetworkError(Context context) {
		helper = new DBHelper_NetworkError(context, db_name + ".db");
		db = helper.getWritableDatabase();
	}

	/**
	 * Counts existing rows by fetching the whole table, and drops the new error silently once ten
	 * rows exist: with 9 rows the insert happens, and with 10 nothing is written. The null id lets
	 * SQLite assign the next autoincrement value, and the four values bind in column order.
	 */
	public void add(NetworkError error) throws Exception {
		if (error != null && db != null) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM " + DBHelper_NetworkError.tb_networkerrors);
			Cursor c = db.rawQuery(sql.toString(), null);
			int count = c.getCount();
			c.close();
			if (count < 10) {
				// endTransaction in finally rolls the insert back unless setTransactionSuccessful
				// was reached.
				db.beginTransaction();
				try {
					db.execSQL("INSERT INTO " + DBHelper_NetworkError.tb_networkerrors + " VALUES(null, ?, ?, ?, ?)", new Object[] { error.ntime, error.naction, error.ncode, error.nstatus });
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * 删除所有的记录
	 * 
	 * @return
	 */
	public int deleteAll() {
		int row = 0;
		if (db != null) {
			// A null where clause deletes every row; the result is the number of rows removed.
			row = db.delete(DBHelper_NetworkError.tb_networkerrors, null, null);
		}
		return row;
	}

	/**
	 * 根据记录id删除表中的一行
	 * 
	 * @param id
	 * @return
	 */
	public int deleteById(String id) {
		// Stays -1 only when no database is open; otherwise it holds the deleted-row count, which
		// is 0 when no id matches.
		int result = -1;
		if (db != null) {
			String where = DBHelper_NetworkError.field_id + "=?";
			String[] whereValue = { String.valueOf(id) };
			result = db.delete(DBHelper_NetworkError.tb_networkerrors, where, whereValue);
		}

		return result;
	}

	/**
	 * 查询所有记录
	 */
	public ArrayList<NetworkError> queryNetworkErrors() {
		// Returns null, not an empty list, when the table has no rows.
		ArrayList<NetworkError> errors = null;
		if (db != null) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM " + DBHelper_NetworkError.tb_networkerrors);
			Cursor c = db.rawQuery(sql.toString(), null);
			if (c != null && c.getCount() > 0) {
				errors = new ArrayList<NetworkError>();
				while (c.moveToNext()) {
					NetworkError error = new NetworkError();
					error.nid = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_id));
					error.ntime = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_time));
					error.naction = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_action));
					error.ncode = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_code));
					error.nstatus = c.getString(c.getColumnIndex(DBHelper_NetworkError.field_status));
					errors.add(error);
				}
			}
			if (c != null) {
				c.close();
			}
		}
		return errors;
	}

	public void closeDB() {
		if (db != null) {
			db.close();
		}
	}

}
