/*
 * Describes the "GouwucheDB" table to the base DatabaseColumn: the overrides return its name, its
 * content URI and a static map from each column name to its SQLite definition. Every column name
 * here starts with a capital except "zt".
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class GouwucheDBColumn extends DatabaseColumn {
	public static final String TABLE_NAME = "GouwucheDB";
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "net.rendara.jiaxindongna.provider" + "/" + TABLE_NAME);
	// 商铺id
	public static final String SHOPID = "Shopid";
	// 平均号
	public static final String PJH = "Pjh";
	// 菜品编号
	public static final String CPBH = "Cpbh";
	// 数量
	public static final String SL = "Sl";
	// 单价
	public static final String DJ = "Dj";
	// 日期时间
	public static final String DATESJ = "Datesj";
	// 图片
	public static final String TUPIAN = "Tupian";
	// 餐点名称
	public static final String NAME = "Name";
	
	public static final String ZT = "zt";

	/**
	 * Keys must be distinct: a second put with the same name would replace the earlier definition
	 * rather than add a column.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(SHOPID, "text");// id
		mColumnMap.put(PJH, "integer");// 节日平均号
		mColumnMap.put(CPBH, "integer");// 餐品编号
		// Quantity and unit price are declared DOUBLE, which SQLite gives REAL affinity, so
		// fractional values are kept.
		mColumnMap.put(SL, "DOUBLE");// 数量
		mColumnMap.put(DJ, "DOUBLE");// 单价
		mColumnMap.put(DATESJ, "TEXT");// 日期时间
		mColumnMap.put(TUPIAN, "TEXT");// 图片
		mColumnMap.put(NAME, "TEXT");// 名称
		
		mColumnMap.put(ZT, "text");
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
