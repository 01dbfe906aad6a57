/*
 * Stores message templates in the sms table. Adding and editing both go through the same DBHelper
 * upsert, so an edited template keeps its place. getSMSList reads the templates in insertion
 * order.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.Sms;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信模板的存取。
 */
public class SmsInfo {
	public static boolean addSMS(Sms sms, Context context) {
		// Returns false only when the final replace fails; an update of an existing id returns
		// true.
		return DBHelper.save(context, "sms", toValues(sms), false);
	}

	public void updateSMSByID(Context context, Sms sms) {
		DBHelper.save(context, "sms", toValues(sms), false);
	}

	public static List getSMSList(Context context) {
		List list = new ArrayList();
		for (ContentValues row : DBHelper.query(context, "sms", null)) {
			Sms sms = new Sms();
			sms.setId(row.getAsString("id"));
			sms.setTitle(row.getAsString("title"));
			sms.setCont(row.getAsString("cont"));
			list.add(sms);
		}
		return list;
	}

	/**
	 * Shared by add and update, so both write the same three columns.
	 */
	private static ContentValues toValues(Sms sms) {
		ContentValues values = new ContentValues();
		values.put("id", sms.getId());
		values.put("title", sms.getTitle());
		values.put("cont", sms.getCont());
		return values;
	}
}
