/*
 * Describes the "cameralist" table, whose name differs from this class's, to the base
 * DatabaseColumn: its name, its content URI and a static map of column names to SQLite
 * definitions.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CameraParamsBeanColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "cameralist";
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "net.rendara.jiaxindongna.provider" + "/" + TABLE_NAME);
	public static final String NAME = "name";
	public static final String DID = "did";
	public static final String USER = "user";
	public static final String PWD = "pwd";
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		// SQLite reads type names without regard to case, so "text" and "TEXT" declare the same
		// affinity.
		mColumnMap.put(NAME, "text");
		mColumnMap.put(DID, "TEXT");
		mColumnMap.put(USER, "TEXT");
		mColumnMap.put(PWD, "TEXT");
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

}
