// Stand-in for the WeChat SDK, which no registry serves: a request to post a message.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	public static class Req {
		public static final int WXSceneTimeline = 1;
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
