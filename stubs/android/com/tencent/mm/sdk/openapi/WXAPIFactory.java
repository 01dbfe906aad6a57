// Stand-in for the WeChat SDK, which no registry serves: there is no WeChat here, so sendReq keeps
// each request in sentRequests and answers that it was sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

	/**
	 * Ignores the context and app id, unlike the real SDK.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				sentRequests.add(req);
				return true;
			}
		};
	}
}
