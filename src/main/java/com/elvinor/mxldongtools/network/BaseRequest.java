/*
 * Runnable meant for DefaultThreadPool. The constructor builds the full URL once; run fetches it
 * with HttpUtils.httpGetString and posts a Message carrying the URL and the body to the handler.
 */
package com.elvinor.mxldongtools.network;

import android.os.Handler;

import com.elvinor.mxldongtools.util.HttpUtils;
import com.elvinor.mxldongtools.util.RequestParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 一个GET请求: 把参数接到地址后, 结果以 what 0(成功, 正文)或 1(失败)交给handler
 */
public class BaseRequest implements Runnable {
	private String url;
	private Handler handler;

	public BaseRequest(String url, List<RequestParameter> parameterList, Handler handler) {
		StringBuilder sb = new StringBuilder(url);
		if (parameterList != null) {
			for (RequestParameter p : parameterList) {
				// The first parameter gets '?' unless the URL already has one, later ones '&':
				// base a with x=1 and y=2 gives a?x=1&y=2. Names are not encoded, and null values
				// become empty.
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(p.getName()).append('=');
				try {
					sb.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append(p.getValue());
				}
			}
		}
		this.url = sb.toString();
		this.handler = handler;
	}

	@Override
	public void run() {
		String body = HttpUtils.httpGetString(url);
		// what is 1 for a network error and also for any status other than 200, since
		// httpGetString returns null for both.
		handler.sendMessage(handler.obtainMessage(body == null ? 1 : 0, new MessageObject(url, body)));
	}
}
