/*
 * Filled in by HttpUtils.request and by the cache DAO: the code and body are set after
 * construction.
 */
package com.elvinor.mxldongtools.entity;

/**
 * 一次HTTP请求的应答: 地址、状态码(未知时为-1)和正文
 */
public class HttpResponse {
	private String url;
	/**
	 * -1 marks a response whose code was never set; HttpUtils.body treats any code but 200 as
	 * having no body.
	 */
	private int responseCode = -1;
	private String responseBody;

	public HttpResponse(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
}
