/*
 * Payload posted by BaseRequest: the requested URL and, in drawable, the response body or null.
 */
package com.elvinor.mxldongtools.network;

/**
 * 请求结果(交给Handler): 地址和应答正文
 */
public class MessageObject {
	private String url;
	private String drawable;

	public MessageObject(String url, String drawable) {
		this.url = url;
		this.drawable = drawable;
	}

	public String getUrl() {
		return url;
	}

	public String getDrawable() {
		return drawable;
	}
}
