/*
 * Keeps one id and group pair in msvo. saveCard empties the table before writing, and getCard
 * reads the only row back, or returns null when nothing has been saved yet.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;

import com.entity.MSVo;

import java.util.List;

/**
 * 陌生人的分组，只保留一条，新的替换旧的。
 */
public class MSInfo {
	public static void saveCard(MSVo vo, Context context) {
		ContentValues values = new ContentValues();
		values.put("id", vo.getId());
		values.put("groupid", vo.getGroupid());
		DBHelper.save(context, "msvo", values, true);
	}

	public static MSVo getCard(Context context) {
		List<ContentValues> rows = DBHelper.query(context, "msvo", null);
		if (rows.isEmpty()) {
			return null;
		}
		MSVo vo = new MSVo();
		vo.setId(rows.get(0).getAsString("id"));
		vo.setGroupid(rows.get(0).getAsString("groupid"));
		return vo;
	}
}
