/*
 * Describes the "cameravidpic" table to the base DatabaseColumn: the three overrides return its
 * name, its content URI and a static map from column name to SQLite definition.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CameravidpicColumn extends DatabaseColumn{
	public static final String TABLE_NAME = "cameravidpic";
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "net.rendara.jiaxindongna.provider" + "/" + TABLE_NAME);
	public static final String DID = "did";
	/**
	 * The constant's name and its stored value differ; SQL must use the value "filepath".
	 */
	public static final String FILEPATEH = "filepath";
	public static final String CREATETIME = "createtime";
	public static final String TYPE = "type";
	/**
	 * Shared by every instance and returned as is by getTableMap, so a change made through that
	 * reference affects them all.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	static {
		mColumnMap.put(_ID, "integer primary key autoincrement");
		mColumnMap.put(DID, "TEXT");
		mColumnMap.put(FILEPATEH, "TEXT");
		mColumnMap.put(CREATETIME, "TEXT");
		mColumnMap.put(TYPE, "text");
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
