/*
 * Base for request classes that hold an HttpCacheJinXin, take its response callbacks themselves,
 * report messages through tishihuidiao, and build GET URLs from parameter maps.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;

import com.elvinor.mxldongtools.HttpCacheJinXin;
import com.elvinor.mxldongtools.service.HttpCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求的基类: 子类通过 httpchche 发请求, 自己接收它的回调
 */
public abstract class Basenet implements HttpCacheJinXin.OnHttpResponseCallbackListener {
	protected HttpCache httpCache;
	/** 请求和缓存; 在主线程建, 回调也在主线程 */
	protected HttpCacheJinXin httpchche;

	public Basenet() {
	}

	/**
	 * Only this constructor creates httpchche; the no-argument one leaves it null.
	 */
	public Basenet(Activity context) {
		httpchche = new HttpCacheJinXin();
	}

	/** 提示回调 */
	protected abstract void tishihuidiao(String str);

	/** 把参数(值按UTF-8编码)接到地址后 */
	protected String _MakeURL(String p_url, Map<String, Object> params) {
		// For example, /list with {page=1, q=a b} gives /list?page=1&q=a+b, and a base that
		// already holds ? continues with &. Order follows the map's iteration, and a null value
		// becomes the text null.
		StringBuilder url = new StringBuilder(p_url);
		for (Map.Entry<String, Object> e : params.entrySet()) {
			url.append(url.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=');
			try {
				url.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				url.append(e.getValue());
			}
		}
		return url.toString();
	}
}
