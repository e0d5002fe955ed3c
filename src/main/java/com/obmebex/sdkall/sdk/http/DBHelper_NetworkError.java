/*
 * Defines the SQLite schema for one table of network-error records: an autoincrement integer id
 * plus text columns for time, action, code and status. The column-name constants are also used by
 * the manager class that reads and writes the table, so renaming one changes both the schema and
 * the queries.
 */
package com.obmebex.sdkall.sdk.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_NetworkError extends SQLiteOpenHelper {

	public final static String field_id = "nid";
	public final static String field_time = "ntime";
	public final static String field_action = "naction";
	public final static String field_code = "ncode";
	public final static String field_status = "nstatus";

	public final static String tb_networkerrors = "tb_networkerrors";

	/**
	 * Schema version the two-argument constructor passes to SQLiteOpenHelper; raising it makes the
	 * framework call onUpgrade on existing databases.
	 */
	private final static int version = 1;

	public DBHelper_NetworkError(Context context, String db_name) {
		this(context, db_name, null, version);
	}

	public DBHelper_NetworkError(Context context, String db_name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, db_name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder sql = new StringBuilder();
		// IF NOT EXISTS keeps the statement from failing when the table is already present.
		sql.append(" CREATE TABLE IF NOT EXISTS ");
		sql.append(tb_networkerrors);
		sql.append(" (");
		sql.append(" " + field_id + " integer PRIMARY KEY AUTOINCREMENT,");
		sql.append(" " + field_time + " text,");
		sql.append(" " + field_action + " text,");
		sql.append(" " + field_code + " text,");
		sql.append(" " + field_status + " text");
		sql.append(" );");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
