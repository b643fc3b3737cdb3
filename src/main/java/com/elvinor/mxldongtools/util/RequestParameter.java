/*
 * Name-value pair that BaseRequest appends to a URL; a null value is sent empty.
 */
package com.elvinor.mxldongtools.util;

/**
 * 请求参数: 名和值
 */
public class RequestParameter {
	private String name;
	private String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
