/*
 * Holds the request URL that HttpUtils.httpGet reads.
 */
package com.elvinor.mxldongtools.entity;

/**
 * GET请求: 只有地址
 */
public class HttpRequest {
	private String url;

	public HttpRequest(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
