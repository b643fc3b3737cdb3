/*
 * Describes the "Areamlog" table to the base DatabaseColumn: its name, its content URI and a
 * static map pairing each column name with its SQLite type, each returned by one of the three
 * overrides.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AreamlogColumn extends DatabaseColumn {
	public static final String TABLE_NAME = "Areamlog";
	public static final Uri CONTENT_URI = Uri
			.parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	/**
	 * Declared before the static block so the block's puts find a live map; being a HashMap, it
	 * keeps no column order.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	public static final String JINGBAOSHIJIAN = "jingbaoshijian";
	public static final String JINGBAOMA = "jingbaoma";
	public static final String ZHUANGTAI = "zhuangtai";
	public static final String JINBAOCISU = "jinbaocisu";
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(JINGBAOSHIJIAN, "TEXT");
		mColumnMap.put(JINGBAOMA, "TEXT");
		mColumnMap.put(ZHUANGTAI, "TEXT");
		// The one INTEGER column here; the other three store TEXT.
		mColumnMap.put(JINBAOCISU, "INTEGER");

	}
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}
	

}
