/*
 * Describes the "Hongwaimaku" table to the base DatabaseColumn: its name, its content URI and a
 * static map of column names to SQLite definitions, each returned by one of the three overrides.
 */
package net.rendara.jiaxindongna.database;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 红外码库表字段
 *
 */
public class HongwaimakuColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "Hongwaimaku";
    public static final Uri CONTENT_URI = Uri.parse("content://net.rendara.jiaxindongna.provider/" + TABLE_NAME);
    // 设备序列号
    public static final String HW_SBXLH = "sbxlh";
    // 码值
    public static final String HW_MAZHI = "mazhi";
    // 键值
    public static final String HW_JIANZHI = "jianzhi";
    /**
     * Placed textually before the static block, which is required because static initializers run
     * in order and the puts need a non-null map.
     */
    private static final Map<String, String> mColumnMap = new HashMap<String, String>();

    static {
        mColumnMap.put(_ID, "integer primary key autoincrement");
        mColumnMap.put(HW_SBXLH, "integer");
        mColumnMap.put(HW_MAZHI, "integer");
        mColumnMap.put(HW_JIANZHI, "TEXT");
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
