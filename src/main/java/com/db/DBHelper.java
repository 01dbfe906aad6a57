/*
 * Owns the SQLite database showm.db (schema version 1) and its seven tables, each keyed by a text
 * primary key. The two static helpers each open their own connection and close it before
 * returning. save performs an upsert, or empties the table first. query copies rows out as
 * ContentValues, so callers never handle a cursor. Every table-specific store class reads and
 * writes only through these two methods.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的本地数据库。每次读写都打开并关闭数据库和游标，LoginActivity 的 StrictMode 不允许泄漏。
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "showm.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file is first created, so installs that already
		// exist keep their old tables unless the version passed to the constructor is raised.
		db.execSQL("create table lflag (id text primary key, flag text)");
		db.execSQL("create table uservo (userid text primary key, psd text, ieme text)");
		db.execSQL("create table card (id text primary key, cardname text, maintainTime text)");
		db.execSQL("create table sms (id text primary key, title text, cont text)");
		db.execSQL("create table localh (id text primary key, xm text, address text, email text, mobile text)");
		db.execSQL("create table msvo (id text primary key, groupid text)");
		db.execSQL("create table congroup (id text primary key, groupid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 按主键新增或替换一行，已有的 id 原地修改，列表次序不变；only 为 true 时表里只留这一行。
	 */
	public static boolean save(Context context, String table, ContentValues values, boolean only) {
		// Every call builds a fresh helper and connection; the finally block closes it even when
		// the write throws.
		SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
		try {
			// With only=true, every row is deleted first, and the replace below then leaves
			// exactly this one row in the table.
			if (only) {
				db.delete(table, null, null);
			} else if (values.containsKey("id") && db.update(table, values, "id=?", new String[] { values.getAsString("id") }) > 0) {
				return true;
			}
			// replace returns -1 on failure, so false means the row was not written.
			return db.replace(table, null, values) != -1;
		} finally {
			db.close();
		}
	}

	/**
	 * 读出整张表，或 id 为给定值的那一行。
	 */
	public static List<ContentValues> query(Context context, String table, String id) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
		Cursor cursor = null;
		try {
			// The full-table read is ordered by rowid, which is insertion order. The by-id read
			// needs no order because the primary key allows at most one match.
			cursor = id == null ? db.query(table, null, null, null, null, null, "rowid")
					: db.query(table, null, "id=?", new String[] { id }, null, null, null);
			while (cursor.moveToNext()) {
				ContentValues row = new ContentValues();
				// Each row is copied into its own ContentValues, so the results stay usable after
				// the cursor and database are closed.
				DatabaseUtils.cursorRowToContentValues(cursor, row);
				rows.add(row);
			}
		} finally {
			// cursor is still null if the query itself threw, and only the database is closed
			// then.
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return rows;
	}
}
