/*
 * Maps SoftapStaDeviceDB objects to the SOFTAP_STA_DEVICE_DB table, whose key is the text column
 * BSSID_STA rather than an integer row id. All four columns are strings, and each is bound only
 * when non-null. Because the key comes from the entity, no key is generated on insert:
 * updateKeyAfterInsert just returns the entity's own bssid_sta.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table SOFTAP_STA_DEVICE_DB (greenDAO 1.3 style).
 */
public class SoftapStaDeviceDBDao extends AbstractDao<SoftapStaDeviceDB, String>
{
    public static final String TABLENAME = "SOFTAP_STA_DEVICE_DB";

    public static class Properties
    {
        public final static Property Bssid_sta = new Property(0, String.class, "bssid_sta", true, "BSSID_STA");
        public final static Property Password_softap = new Property(1, String.class, "password_softap", false, "PASSWORD_SOFTAP");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    public SoftapStaDeviceDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // BSSID_STA is TEXT PRIMARY KEY NOT NULL. An entity with a null bssid_sta leaves parameter
        // 1 NULL and the insert is rejected, and a second row with the same BSSID_STA is rejected
        // as a duplicate key.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'SOFTAP_STA_DEVICE_DB' ('BSSID_STA' TEXT PRIMARY KEY NOT NULL, 'PASSWORD_SOFTAP' TEXT, 'NAME' TEXT, 'TYPE' TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SoftapStaDeviceDB entity)
    {
        // Clearing first keeps a null field of this entity from taking on the value bound for the
        // previous entity on the reused statement.
        stmt.clearBindings();
        String bssid_sta = entity.getBssid_sta();
        if (bssid_sta != null)
        {
            stmt.bindString(1, bssid_sta);
        }
        String password_softap = entity.getPassword_softap();
        if (password_softap != null)
        {
            stmt.bindString(2, password_softap);
        }
        String name = entity.getName();
        if (name != null)
        {
            stmt.bindString(3, name);
        }
        String type = entity.getType();
        if (type != null)
        {
            stmt.bindString(4, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset)
    {
        // The key is read as a string from the first column of this entity's block. It is null
        // only if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SoftapStaDeviceDB readEntity(Cursor cursor, int offset)
    {
        SoftapStaDeviceDB entity = new SoftapStaDeviceDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SoftapStaDeviceDB entity, int offset)
    {
        entity.setBssid_sta(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword_softap(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(SoftapStaDeviceDB entity, long rowId)
    {
        // The rowId SQLite reports is not this table's key and is ignored. The key was already
        // fixed by the entity before the insert.
        return entity.getBssid_sta();
    }

    @Override
    public String getKey(SoftapStaDeviceDB entity)
    {
        return entity != null ? entity.getBssid_sta() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
