/*
 * Describes the "Guanlian" table to the base DatabaseColumn through three overrides returning its
 * name, its content URI and a static map from column name to SQLite definition.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GuanlianColumn extends DatabaseColumn{

	public static final String TABLE_NAME = "Guanlian";
	public static final Uri CONTENT_URI = Uri
			.parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	/**
	 * The stored column is "shebiehao", which is spelled differently from the constant; queries
	 * must use the string value.
	 */
	public static final String SHEBEIHAO = "shebiehao";
	public static final String GUANLIANHAO = "guanlianhao";
	public static final String ZUAITAI = "zuaitai";
	public static final String SEIBEINAME = "seibeiname";
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(SHEBEIHAO, "integer");
		mColumnMap.put(GUANLIANHAO, "integer");
		mColumnMap.put(ZUAITAI, "TEXT");
		mColumnMap.put(SEIBEINAME, "text");
	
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
