/*
 * Adds one step to HttpCacheJinXin: the constructor passes the context to setcontext.
 */
package com.elvinor.mxldongtools.service;

import android.content.Context;

import com.elvinor.mxldongtools.HttpCacheJinXin;

/**
 * HTTP缓存(内存和数据库两级), 就是 HttpCacheJinXin, 建时设好context
 */
public class HttpCache extends HttpCacheJinXin {

	public HttpCache(Context context) {
		setcontext(context);
	}
}
