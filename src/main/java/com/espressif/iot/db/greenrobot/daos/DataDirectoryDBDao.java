/*
 * Maps DataDirectoryDB objects to the DATA_DIRECTORY_DB table, which has three columns: the key
 * and two NOT NULL timestamps. Column positions in Properties, bind indices and cursor offsets
 * must stay aligned. An id that is set is written as given; a null id lets SQLite assign the next
 * row id, which updateKeyAfterInsert then copies back into the entity.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DATA_DIRECTORY_DB (greenDAO 1.3 style).
 */
public class DataDirectoryDBDao extends AbstractDao<DataDirectoryDB, Long>
{
    public static final String TABLENAME = "DATA_DIRECTORY_DB";

    public static class Properties
    {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Oldest_timestamp = new Property(1, long.class, "oldest_timestamp", false, "OLDEST_TIMESTAMP");
        public final static Property Newest_timestamp = new Property(2, long.class, "newest_timestamp", false, "NEWEST_TIMESTAMP");
    }

    public DataDirectoryDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // '_id' INTEGER PRIMARY KEY aliases SQLite's row id, so a second row with the same id is
        // rejected as a duplicate key.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DATA_DIRECTORY_DB' ('_id' INTEGER PRIMARY KEY, 'OLDEST_TIMESTAMP' INTEGER NOT NULL, 'NEWEST_TIMESTAMP' INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataDirectoryDB entity)
    {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOldest_timestamp());
        stmt.bindLong(3, entity.getNewest_timestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDirectoryDB readEntity(Cursor cursor, int offset)
    {
        DataDirectoryDB entity = new DataDirectoryDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDirectoryDB entity, int offset)
    {
        // offset is the cursor column where this entity's columns begin. With offset 3, for
        // example, the key comes from column 3 and the oldest timestamp from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOldest_timestamp(cursor.getLong(offset + 1));
        entity.setNewest_timestamp(cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DataDirectoryDB entity, long rowId)
    {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDirectoryDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
