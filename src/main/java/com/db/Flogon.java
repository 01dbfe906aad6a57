/*
 * Saves a login flag as one row of lflag keyed by its id, updating that row in place when the id
 * already exists.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.Lflag;

/**
 * 登录标记的存取。
 */
public class Flogon {
	public static void addFlag(Context context, Lflag lflag) {
		ContentValues values = new ContentValues();
		values.put("id", lflag.getId());
		values.put("flag", lflag.getFlag());
		DBHelper.save(context, "lflag", values, false);
	}
}
