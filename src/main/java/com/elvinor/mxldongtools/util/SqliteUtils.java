/*
 * Opens one database file holding the http_cache table and shares a single helper, tied to the
 * application context.
 */
package com.elvinor.mxldongtools.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * HTTP缓存的数据库, 每个应用一个
 */
public class SqliteUtils extends SQLiteOpenHelper {
	public static final String TABLE_HTTP_CACHE = "http_cache";
	private static SqliteUtils instance;
	private Context context;

	private SqliteUtils(Context context) {
		super(context, "mxldongtools.db", null, 1);
		this.context = context;
	}

	public static synchronized SqliteUtils getInstance(Context context) {
		// Falls back to the given context when getApplicationContext returns null.
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		// A different context closes the old helper and opens a new one on the same file.
		if (instance == null || instance.context != app) {
			if (instance != null) {
				instance.close();
			}
			instance = new SqliteUtils(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, which makes HttpCacheDaoImpl's replace overwrite by URL.
		db.execSQL("CREATE TABLE " + TABLE_HTTP_CACHE
				+ " (url TEXT PRIMARY KEY, code INTEGER, body TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
