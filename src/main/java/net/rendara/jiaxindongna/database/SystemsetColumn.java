/*
 * Describes the "Systemset" table to the base DatabaseColumn: its name, its content URI and a
 * static map from column name to SQLite definition, each returned by one of three overrides.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SystemsetColumn extends DatabaseColumn{

	  public static final String TABLE_NAME = "Systemset";
	    public static final Uri CONTENT_URI = Uri
	            .parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	    private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	    public static final String ZHUJIHAO = "zhujihao";
	    public static final String SHEBEIHAO = "shebeihao";
	    /**
	     * The value is upper case while the others are lower case; SQLite matches column names
	     * without regard to case.
	     */
	    public static final String SHECHHWHAO = "SHECHHWHAO";
	    /**
	     * The stored column name is "hwmjs", not the constant's name; SQL must use the value.
	     */
	    public static final String HONGWAIMAJISHU = "hwmjs";
	    public static final String ZIDONGHAO = "zidonghao";
	    
	   static {
	        mColumnMap.put(_ID, "integer primary key autoincrement");
	        mColumnMap.put(ZHUJIHAO, "TEXT");
	        mColumnMap.put(SHEBEIHAO, "integer");
	        mColumnMap.put(SHECHHWHAO, "integer");
	        mColumnMap.put(HONGWAIMAJISHU, "integer");
	        mColumnMap.put(ZIDONGHAO, "text");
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
