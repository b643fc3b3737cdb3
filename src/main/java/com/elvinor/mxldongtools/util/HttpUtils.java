/*
 * All three public calls go through request, which opens an HttpURLConnection with connect and
 * read timeouts, posts a form when one is given, and reads the whole body as UTF-8 into an
 * HttpResponse. httpGet returns that response as it is, error codes included. The String variants
 * pass it through body, which keeps the text only for status 200. Any IOException yields null.
 */
package com.elvinor.mxldongtools.util;

import com.elvinor.mxldongtools.entity.HttpRequest;
import com.elvinor.mxldongtools.entity.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET和表单POST(HttpURLConnection, UTF-8); 网络错误时返回null
 */
public class HttpUtils {
	/**
	 * In milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10 * 1000;

	/** GET, 返回状态码和正文 */
	public static HttpResponse httpGet(HttpRequest request) {
		return request(request.getUrl(), null);
	}

	/** GET, 返回正文; 出错或状态码不是200时为null */
	public static String httpGetString(String httpUrl) {
		return body(request(httpUrl, null));
	}

	/** 表单POST, 返回正文; 出错或状态码不是200时为null */
	public static String httpPostString(String httpUrl, Map<String, String> parasMap) {
		StringBuilder form = new StringBuilder();
		try {
			// Keys and values are each URL-encoded and null values are sent empty, so {a=1,
			// b=null} gives a=1&b=; the order follows the map's iteration.
			for (Map.Entry<String, String> e : parasMap.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			return null;
		}
		return body(request(httpUrl, form.toString()));
	}

	private static String body(HttpResponse response) {
		return response == null || response.getResponseCode() != 200 ? null : response.getResponseBody();
	}

	private static HttpResponse request(String httpUrl, String form) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(httpUrl).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			// A non-null form, even an empty one, makes the request a POST through setDoOutput.
			if (form != null) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			HttpResponse response = new HttpResponse(httpUrl);
			response.setResponseCode(con.getResponseCode());
			// Codes of 400 and above are read from the error stream, which may be null; the body
			// is then an empty string.
			InputStream in = response.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					bytes.write(buf, 0, n);
				}
				in.close();
			}
			response.setResponseBody(bytes.toString("UTF-8"));
			return response;
		} catch (IOException e) {
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
