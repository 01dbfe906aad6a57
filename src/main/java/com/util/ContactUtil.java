/*
 * Holds the logged-in user in a static field, and combines the phone's contact numbers with the
 * group assignments the app keeps in congroup. updataCotact upserts one pair of contact id and
 * group id. getContacts first loads every pair into a map, then walks the contacts provider and
 * attaches each contact's group.
 */
package com.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.db.DBHelper;
import com.entity.Person;
import com.entity.UserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户，以及手机联系人和应用自己保存的联系人分组。
 */
public class ContactUtil {
	/**
	 * Static and shared by all screens; it is null until a screen assigns it.
	 */
	public static UserVo user;
	public static String activeflg = "";

	//保存联系人所在的分组
	public static void updataCotact(String id, Context context, String groupid) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("groupid", groupid);
		// The contact id is the primary key, so a contact belongs to at most one group and saving
		// again moves it. An empty groupid is stored as given rather than deleting the row.
		DBHelper.save(context, "congroup", values, false);
	}

	/**
	 * 读出手机联系人（每个号码一行），带上保存过的分组。
	 */
	public static List getContacts(Context context) {
		// The groups are loaded into a map first, so each provider row needs only a lookup instead
		// of another query.
		Map<String, String> groups = new HashMap<String, String>();
		for (ContentValues row : DBHelper.query(context, "congroup", null)) {
			groups.put(row.getAsString("id"), row.getAsString("groupid"));
		}
		List list = new ArrayList();
		// The provider returns one row per phone number, so a contact with two numbers yields two
		// Persons with the same id and the same group. The projection order fixes the column
		// indexes 0 to 2 used below.
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		// When the provider returns no cursor, the result is an empty list.
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				Person person = new Person();
				person.setId(cursor.getString(0));
				person.setCname(cursor.getString(1));
				person.setCphone(cursor.getString(2));
				// This is null for contacts never assigned a group.
				person.setGroupid(groups.get(person.getId()));
				list.add(person);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
