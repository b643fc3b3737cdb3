/*
 * Maps DataDB objects to and from the DATA_DB table. Properties fixes each field's column
 * position, bindValues writes parameters at position plus one, and readEntity reads the cursor at
 * offset plus position, so all three must change together when a column is added or moved. An
 * insert leaves the id unbound when it is null and then writes the new row id back into the
 * entity.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DATA_DB (greenDAO 1.3 style).
 */
public class DataDBDao extends AbstractDao<DataDB, Long>
{
    public static final String TABLENAME = "DATA_DB";

    public static class Properties
    {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    public DataDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // With ifNotExists the statement does nothing when the table already exists. Without it,
        // an existing table makes execSQL throw.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DATA_DB' ('_id' INTEGER PRIMARY KEY, 'DEVICE_ID' INTEGER NOT NULL, 'TIMESTAMP' INTEGER NOT NULL, 'DATA' TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DataDB entity)
    {
        // The statement is reused across entities, so old values are cleared first. A parameter
        // left unbound then goes in as NULL, which lets SQLite pick the id for a null key and
        // stores a null data as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getTimestamp());
        String data = entity.getData();
        if (data != null)
        {
            stmt.bindString(4, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDB readEntity(Cursor cursor, int offset)
    {
        DataDB entity = new DataDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDB entity, int offset)
    {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DataDB entity, long rowId)
    {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
