/*
 * Reads the device's ANDROID_ID, which RegActivity sends to the server in the ieme field.
 */
package com.util;

import android.content.Context;
import android.provider.Settings;

public class CommonUtil {
	/**
	 * 手机的唯一标识（ANDROID_ID），服务器据此绑定手机。
	 */
	public static String getIEME(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
