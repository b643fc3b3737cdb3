/*
 * Describes the "areamcolumn" table to the base DatabaseColumn through three overrides: its name,
 * its content URI and a shared static map from column name to SQLite column definition.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class AreamColumn extends DatabaseColumn{

	public static final String TABLE_NAME = "areamcolumn";
	public static final Uri CONTENT_URI = Uri
			.parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	public static final String JINGBAOWEI = "jingbaowei";
	public static final String JINGBAOMA = "jingbaoma";
	public static final String SHEXIANGTOUID = "shexiangtouid";
	static {
		// _ID is inherited from DatabaseColumn; this definition makes it the table's row id.
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(JINGBAOWEI, "TEXT");
		mColumnMap.put(JINGBAOMA, "TEXT");
		mColumnMap.put(SHEXIANGTOUID, "TEXT");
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
