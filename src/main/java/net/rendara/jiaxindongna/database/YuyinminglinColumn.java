/*
 * Describes the "Yuyinminglin" table to the base DatabaseColumn: the three overrides return its
 * name, its content URI and a static map from column name to SQLite definition.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音命令句表字段
 *
 */

public class YuyinminglinColumn extends DatabaseColumn{

	   public static final String TABLE_NAME = "Yuyinminglin";
	    public static final Uri CONTENT_URI = Uri
	            .parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	   /**
	    * Declared before the static block so it is non-null when the puts run; a HashMap keeps no
	    * insertion order, so these puts do not fix any column order.
	    */
	   private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	   public static final String FASONGHAO = "fasonghao";
	   public static final String MINGLINYUFA = "minglinyufa";
	   public static final String ZHUANGTAI = "zhuangtai";
	   public static final String LEIXING = "leixing";
	   
	   static {
	        mColumnMap.put(_ID, "integer primary key autoincrement");
	        mColumnMap.put(FASONGHAO, "TEXT");
	        mColumnMap.put(MINGLINYUFA, "integer");
	        mColumnMap.put(ZHUANGTAI, "integer");
	        mColumnMap.put(LEIXING, "integer");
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
