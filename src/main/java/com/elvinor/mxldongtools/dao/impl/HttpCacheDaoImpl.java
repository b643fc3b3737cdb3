/*
 * Reads and writes responses in the http_cache table through the given SqliteUtils, one row per
 * URL. getHttpResponse rebuilds an HttpResponse from the first matching row. insertHttpResponse
 * uses replace, so saving the same URL again overwrites the old row instead of failing on the
 * primary key.
 */
package com.elvinor.mxldongtools.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import com.elvinor.mxldongtools.dao.HttpCacheDao;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.util.SqliteUtils;

/**
 * 把应答存在表 http_cache 里(地址、状态码、正文)
 */
public class HttpCacheDaoImpl implements HttpCacheDao {
	private SqliteUtils sqliteUtils;

	public HttpCacheDaoImpl(SqliteUtils sqliteUtils) {
		this.sqliteUtils = sqliteUtils;
	}

	@Override
	public HttpResponse getHttpResponse(String url) {
		Cursor cursor = sqliteUtils.getWritableDatabase().query(SqliteUtils.TABLE_HTTP_CACHE,
				new String[] { "code", "body" }, "url = ?", new String[] { url }, null, null, null);
		try {
			// No row for the URL yields null, not an empty response.
			if (!cursor.moveToFirst()) {
				return null;
			}
			HttpResponse response = new HttpResponse(url);
			response.setResponseCode(cursor.getInt(0));
			response.setResponseBody(cursor.getString(1));
			return response;
		} finally {
			// Closed in finally, so the cursor is released on both the found and the not-found
			// paths.
			cursor.close();
		}
	}

	@Override
	public long insertHttpResponse(HttpResponse httpResponse) {
		ContentValues values = new ContentValues();
		values.put("url", httpResponse.getUrl());
		values.put("code", httpResponse.getResponseCode());
		values.put("body", httpResponse.getResponseBody());
		return sqliteUtils.getWritableDatabase().replace(SqliteUtils.TABLE_HTTP_CACHE, null, values);
	}
}
