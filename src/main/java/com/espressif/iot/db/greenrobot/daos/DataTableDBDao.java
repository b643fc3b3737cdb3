/*
 * Maps DataTableDB objects to the DATA_TABLE_DB table, whose six non-key columns are all NOT NULL
 * integers. Properties positions 0 to 6, bind indices 1 to 7 and cursor offsets offset+0 to
 * offset+6 name the same columns in the same order. A new column must be added to all three and to
 * createTable. The id is bound only when it is set, and after an insert the new row id is stored
 * back in the entity so later updates and deletes can find the row.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DATA_TABLE_DB (greenDAO 1.3 style).
 */
public class DataTableDBDao extends AbstractDao<DataTableDB, Long>
{
    public static final String TABLENAME = "DATA_TABLE_DB";

    public static class Properties
    {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Last_accessed_timestamp = new Property(2, long.class, "last_accessed_timestamp", false, "LAST_ACCESSED_TIMESTAMP");
        public final static Property Start_timestamp = new Property(3, long.class, "start_timestamp", false, "START_TIMESTAMP");
        public final static Property End_timestamp = new Property(4, long.class, "end_timestamp", false, "END_TIMESTAMP");
        public final static Property Index_timestamp = new Property(5, long.class, "index_timestamp", false, "INDEX_TIMESTAMP");
        public final static Property Total_count = new Property(6, long.class, "total_count", false, "TOTAL_COUNT");
    }

    public DataTableDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // Only '_id' may be NULL. Every other column is declared NOT NULL, which the primitive
        // fields always satisfy.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DATA_TABLE_DB' ('_id' INTEGER PRIMARY KEY, 'DEVICE_ID' INTEGER NOT NULL, 'LAST_ACCESSED_TIMESTAMP' INTEGER NOT NULL, 'START_TIMESTAMP' INTEGER NOT NULL, 'END_TIMESTAMP' INTEGER NOT NULL, 'INDEX_TIMESTAMP' INTEGER NOT NULL, 'TOTAL_COUNT' INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataTableDB entity)
    {
        // Clearing first matters because the statement is reused. Without it, a null id would keep
        // the previous entity's bound id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getLast_accessed_timestamp());
        stmt.bindLong(4, entity.getStart_timestamp());
        stmt.bindLong(5, entity.getEnd_timestamp());
        stmt.bindLong(6, entity.getIndex_timestamp());
        stmt.bindLong(7, entity.getTotal_count());
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataTableDB readEntity(Cursor cursor, int offset)
    {
        DataTableDB entity = new DataTableDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataTableDB entity, int offset)
    {
        // Only the key is checked for NULL. The other columns are read directly with getLong,
        // which fits their NOT NULL declaration.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setLast_accessed_timestamp(cursor.getLong(offset + 2));
        entity.setStart_timestamp(cursor.getLong(offset + 3));
        entity.setEnd_timestamp(cursor.getLong(offset + 4));
        entity.setIndex_timestamp(cursor.getLong(offset + 5));
        entity.setTotal_count(cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(DataTableDB entity, long rowId)
    {
        // rowId equals '_id' here because an INTEGER PRIMARY KEY column is SQLite's row id. For
        // example, the first insert into an empty table with a null id returns 1 and sets the
        // entity's id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataTableDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
