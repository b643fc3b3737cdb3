/*
 * Builds every table from its DatabaseColumn definition and shares one writable connection, opened
 * lazily and reopened on demand. Callers get the helper through getInstance and then use the
 * insert, query, update and delete wrappers, which all go through open().
 */
package net.rendara.jiaxindongna.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database, one per process. A new database holds the one Systemset row that
 * the settings updates change.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "tianran.db";
	private static final int DB_VERSION = 1;
	private static DBHelper mDBHelper;
	private SQLiteDatabase db;

	/**
	 * every table of the database
	 */
	private static final DatabaseColumn[] TABLES = new DatabaseColumn[] {
			new AreamColumn(), new AreamlogColumn(), new CameraParamsBeanColumn(),
			new CameravidpicColumn(), new GouwucheDBColumn(), new GuanlianColumn(),
			new HongwaimakuColumn(), new Qingjingmoshi(), new SeibeiColumn(),
			new SystemsetColumn(), new YuyinminglinColumn() };

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so that two threads cannot create two helpers. Keeping the application context
	 * means the singleton holds no Activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (mDBHelper == null) {
			mDBHelper = new DBHelper(context.getApplicationContext() == null ? context
					: context.getApplicationContext());
		}
		return mDBHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseColumn column : TABLES) {
			db.execSQL(column.getTableCreator());
		}
		ContentValues val = new ContentValues();
		val.put("shebeihao", 0);
		val.put("zidonghao", "0");
		val.put("SHECHHWHAO", 0);
		val.put("hwmjs", 0);
		db.insert("Systemset", null, val);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every table and recreates it. Raising DB_VERSION therefore
		// erases all stored rows and leaves only the seed Systemset row.
		for (DatabaseColumn column : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + column.getTableName());
		}
		onCreate(db);
	}

	private synchronized SQLiteDatabase open() {
		// Reopens after closeDb() or after the connection was closed elsewhere, so every wrapper
		// still works after closeDb().
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
		return db;
	}

	public long insert(String table, ContentValues values) {
		return open().insert(table, null, values);
	}

	/**
	 * The returned cursor belongs to the caller, who must close it.
	 */
	public Cursor rawQuery(String sql, String[] args) {
		return open().rawQuery(sql, args);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return open().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, int id) {
		// Matches on the BaseColumns _id column. Returns the number of rows removed, which is 0
		// when no row has that id.
		return open().delete(table, DatabaseColumn._ID + "=?", new String[] { String.valueOf(id) });
	}

	public int delete(String table) {
		// A null where clause removes every row of the table.
		return open().delete(table, null, null);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return open().delete(table, whereClause, whereArgs);
	}

	public int deletejiankong(String table, String did) {
		return open().delete(table, "did=?", new String[] { did });
	}

	public synchronized void closeDb() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		db = null;
	}

}
