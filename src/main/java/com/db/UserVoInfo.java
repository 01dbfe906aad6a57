/*
 * Saves a login user into uservo. The values carry no "id" key, so DBHelper.save skips its update
 * step and replaces the row keyed by userid.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.UserVo;

/**
 * 登录用户的存取。
 */
public class UserVoInfo {
	public static void addUser(Context context, UserVo user) {
		ContentValues values = new ContentValues();
		values.put("userid", user.getUserid());
		values.put("psd", user.getPsd());
		values.put("ieme", user.getIeme());
		DBHelper.save(context, "uservo", values, false);
	}
}
