/*
 * Creates ids for new records and shares a card's page address through the system chooser.
 */
package com.util;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class SmsUtil {
	//新记录的 id
	public static String getRID() {
		// A random UUID with its four dashes removed, leaving 32 lowercase hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 用系统的分享菜单分享名片的网址，str 放在网址前面。
	 */
	public void showShare(Context context, String id, String str) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.setType("text/plain");
		// str is joined to the address with no separator, so any space has to be part of str.
		it.putExtra(Intent.EXTRA_TEXT, str + "http://www.showcase.example/v-" + id);
		context.startActivity(Intent.createChooser(it, "分享"));
	}
}
