/*
 * Describes the "Seibei" table to the base DatabaseColumn: the three overrides return its name,
 * its content URI and a static map pairing five named columns plus _ID with SQLite definitions.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class SeibeiColumn extends DatabaseColumn{
	
	  public static final String TABLE_NAME = "Seibei";
	    public static final Uri CONTENT_URI = Uri
	            .parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	    private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	    public static final String WEIZHI = "weizhi";
	    public static final String BIAOSHIFU = "biaoshifu";
	    public static final String ZUAITAI = "zuaitai";
	    public static final String SEBEITYE = "sebeitye";
	    public static final String SEIBEIHAO = "seibeihao";
	    
	
	   static {
	        mColumnMap.put(_ID, "integer primary key autoincrement");
	        mColumnMap.put(WEIZHI, "TEXT");
	        mColumnMap.put(BIAOSHIFU, "TEXT");
	        mColumnMap.put(ZUAITAI, "TEXT");
	        mColumnMap.put(SEBEITYE, "text");
	        // The only integer column; the rest hold text, and "text" and "TEXT" declare the same
	        // SQLite affinity.
	        mColumnMap.put(SEIBEIHAO, "integer");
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
