// Stand-in for the WeChat SDK, which no registry serves: the message that carries a shared web page.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public WXWebpageObject mediaObject;
	public String title;
	public String description;
	public Bitmap thumb;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/**
	 * Keeps the Bitmap; the real SDK stores compressed bytes.
	 */
	public void setThumbImage(Bitmap thumb) {
		this.thumb = thumb;
	}
}
