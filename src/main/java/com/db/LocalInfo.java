/*
 * Keeps the user's own details as the single row of localh. addLocal empties the table before
 * writing, so a record with a new id still replaces the old one. getLocal maps that one row back
 * to a LocalH.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.LocalH;

import java.util.List;

/**
 * 本人信息的存取，只保留一条，新的替换旧的。
 */
public class LocalInfo {
	public static void addLocal(Context context, LocalH local) {
		ContentValues values = new ContentValues();
		values.put("id", local.getId());
		values.put("xm", local.getXm());
		values.put("address", local.getAddress());
		values.put("email", local.getEmail());
		values.put("mobile", local.getMobile());
		// true wipes the previous row first, so the table never holds more than this record.
		DBHelper.save(context, "localh", values, true);
	}

	public static LocalH getLocal(Context context) {
		List<ContentValues> rows = DBHelper.query(context, "localh", null);
		// Before anything has been saved there is no row, and callers get null.
		if (rows.isEmpty()) {
			return null;
		}
		LocalH local = new LocalH();
		local.setId(rows.get(0).getAsString("id"));
		local.setXm(rows.get(0).getAsString("xm"));
		local.setAddress(rows.get(0).getAsString("address"));
		local.setEmail(rows.get(0).getAsString("email"));
		local.setMobile(rows.get(0).getAsString("mobile"));
		return local;
	}
}
