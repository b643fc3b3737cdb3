/*
 * Maps DeviceDB objects to the ten-column DEVICE_DB table. Strings go to nullable TEXT columns and
 * are bound only when non-null. The booleans and the timestamp go to NOT NULL INTEGER columns,
 * with the booleans written as 1 or 0. Reading mirrors writing: a NULL TEXT becomes null, and a
 * boolean is true for any non-zero value. For every column, the Properties position, the bind
 * index (position plus one) and the cursor offset must stay aligned.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table DEVICE_DB (greenDAO 1.3 style).
 */
public class DeviceDBDao extends AbstractDao<DeviceDB, Long>
{
    public static final String TABLENAME = "DEVICE_DB";

    public static class Properties
    {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bssid = new Property(1, String.class, "bssid", false, "BSSID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Is_active = new Property(5, boolean.class, "is_active", false, "IS_ACTIVE");
        public final static Property Timestamp = new Property(6, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Rom_version = new Property(7, String.class, "rom_version", false, "ROM_VERSION");
        public final static Property Latest_rom_version = new Property(8, String.class, "latest_rom_version", false, "LATEST_ROM_VERSION");
        public final static Property Is_new_configured = new Property(9, boolean.class, "is_new_configured", false, "IS_NEW_CONFIGURED");
    }

    public DeviceDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // No column other than '_id' is unique, so two rows with the same BSSID can exist side by
        // side.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'DEVICE_DB' ('_id' INTEGER PRIMARY KEY, 'BSSID' TEXT, 'TYPE' TEXT, 'NAME' TEXT, 'STATUS' TEXT, 'IS_ACTIVE' INTEGER NOT NULL, 'TIMESTAMP' INTEGER NOT NULL, 'ROM_VERSION' TEXT, 'LATEST_ROM_VERSION' TEXT, 'IS_NEW_CONFIGURED' INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DeviceDB entity)
    {
        // Clearing is needed because the statement is reused. Otherwise a null string would keep
        // the previous device's value at that index instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
        String bssid = entity.getBssid();
        if (bssid != null)
        {
            stmt.bindString(2, bssid);
        }
        String type = entity.getType();
        if (type != null)
        {
            stmt.bindString(3, type);
        }
        String name = entity.getName();
        if (name != null)
        {
            stmt.bindString(4, name);
        }
        String status = entity.getStatus();
        if (status != null)
        {
            stmt.bindString(5, status);
        }
        // A boolean becomes 1L or 0L because SQLite has no boolean type. For example, true is
        // stored as 1 and read back as true by getShort(...) != 0.
        stmt.bindLong(6, entity.getIs_active() ? 1L : 0L);
        stmt.bindLong(7, entity.getTimestamp());
        String rom_version = entity.getRom_version();
        if (rom_version != null)
        {
            stmt.bindString(8, rom_version);
        }
        String latest_rom_version = entity.getLatest_rom_version();
        if (latest_rom_version != null)
        {
            stmt.bindString(9, latest_rom_version);
        }
        stmt.bindLong(10, entity.getIs_new_configured() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceDB readEntity(Cursor cursor, int offset)
    {
        DeviceDB entity = new DeviceDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceDB entity, int offset)
    {
        // offset is where this entity's columns begin in the cursor, so a cursor that holds other
        // columns first only needs a larger offset. With offset 0, the name is read from column 3.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBssid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value reads as true, so a value such as 2 written outside this DAO
        // also counts as active.
        entity.setIs_active(cursor.getShort(offset + 5) != 0);
        entity.setTimestamp(cursor.getLong(offset + 6));
        entity.setRom_version(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLatest_rom_version(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_new_configured(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DeviceDB entity, long rowId)
    {
        // The row id SQLite assigns becomes the entity's id, so a later update or delete through
        // this DAO targets the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        // Returning true lets AbstractDao refill an existing DeviceDB in place through
        // readEntity(cursor, entity, offset).
        return true;
    }
}
