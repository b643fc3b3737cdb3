/*
 * Maps ApDB entities to the AP_DB table for greenDAO. createTable builds the table, bindValues
 * writes an entity into a statement and the readEntity methods fill one from a cursor, all in the
 * column order BSSID, SSID, PASSWORD. The key is the BSSID string itself rather than a SQLite row
 * id, so an insert never assigns a key. Replacing a row therefore needs only an entity with the
 * same BSSID.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table AP_DB (greenDAO 1.3 style).
 */
public class ApDBDao extends AbstractDao<ApDB, String>
{
    public static final String TABLENAME = "AP_DB";

    public static class Properties
    {
        /**
         * Ordinals 0 to 2 must match the column order used in createTable, bindValues and
         * readEntity; true marks BSSID as the primary key.
         */
        public final static Property Bssid = new Property(0, String.class, "bssid", true, "BSSID");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
    }

    public ApDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'AP_DB' ('BSSID' TEXT PRIMARY KEY NOT NULL, 'SSID' TEXT, 'PASSWORD' TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ApDB entity)
    {
        // Bindings are cleared first because the statement is reused. A null field is then left
        // unbound and stored as NULL.
        stmt.clearBindings();
        String bssid = entity.getBssid();
        if (bssid != null)
        {
            stmt.bindString(1, bssid);
        }
        String ssid = entity.getSsid();
        if (ssid != null)
        {
            stmt.bindString(2, ssid);
        }
        String password = entity.getPassword();
        if (password != null)
        {
            stmt.bindString(3, password);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset)
    {
        // offset is where this entity's columns start in the cursor row, and every read below adds
        // it.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ApDB readEntity(Cursor cursor, int offset)
    {
        ApDB entity = new ApDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApDB entity, int offset)
    {
        entity.setBssid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(ApDB entity, long rowId)
    {
        // The row id from SQLite is ignored because the BSSID is already the key.
        return entity.getBssid();
    }

    @Override
    public String getKey(ApDB entity)
    {
        return entity != null ? entity.getBssid() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
