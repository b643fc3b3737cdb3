/*
 * Describes the "Qingjingmoshi" table to the base DatabaseColumn through three overrides that
 * return its name, its content URI and a static map from column name to SQLite definition.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Qingjingmoshi extends DatabaseColumn {

	  public static final String TABLE_NAME = "Qingjingmoshi";
	    public static final Uri CONTENT_URI = Uri
	            .parse("content://net.rendara.jiaxindongna.provider/"+TABLE_NAME);
	    /**
	     * getTableMap hands out this same static map, so every instance shares one set of column
	     * definitions.
	     */
	    private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	    public static final String DID = "did";
	    public static final String UDID = "udid";
	    public static final String TYPE = "type";
	    
	    static {
	        // _ID is inherited; "integer primary key autoincrement" makes it the row id.
	        mColumnMap.put(_ID, "integer primary key autoincrement");
	        mColumnMap.put(DID, "TEXT");
	        mColumnMap.put(UDID, "TEXT");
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
