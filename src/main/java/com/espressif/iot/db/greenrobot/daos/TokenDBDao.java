/*
 * Maps TokenDB objects to the TOKEN_DB table. deviceId and userId are written as NOT NULL
 * integers, the token as nullable TEXT, and the two flags as 1 or 0. Properties positions, bind
 * indices and cursor offsets must stay aligned. The id is bound only when it is set, and the row
 * id assigned on insert is copied back into the entity.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table TOKEN_DB (greenDAO 1.3 style).
 */
public class TokenDBDao extends AbstractDao<TokenDB, Long>
{
    public static final String TABLENAME = "TOKEN_DB";

    public static class Properties
    {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Is_owner = new Property(4, boolean.class, "is_owner", false, "IS_OWNER");
        public final static Property Is_deleted = new Property(5, boolean.class, "is_deleted", false, "IS_DELETED");
    }

    public TokenDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        // The table declares no foreign keys or unique constraints, so SQLite accepts several
        // tokens for the same device and user pair, and also ids with no matching device or user
        // row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'TOKEN_DB' ('_id' INTEGER PRIMARY KEY, 'DEVICE_ID' INTEGER NOT NULL, 'USER_ID' INTEGER NOT NULL, 'TOKEN' TEXT, 'IS_OWNER' INTEGER NOT NULL, 'IS_DELETED' INTEGER NOT NULL);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TokenDB entity)
    {
        // Clearing is needed because the statement is reused. Otherwise a null token would keep
        // the previous entity's token at index 4.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getUserId());
        String token = entity.getToken();
        if (token != null)
        {
            stmt.bindString(4, token);
        }
        // Flags become 1L or 0L, and readEntity turns them back with getShort(...) != 0, so true
        // and false round-trip unchanged.
        stmt.bindLong(5, entity.getIs_owner() ? 1L : 0L);
        stmt.bindLong(6, entity.getIs_deleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TokenDB readEntity(Cursor cursor, int offset)
    {
        TokenDB entity = new TokenDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TokenDB entity, int offset)
    {
        // With offset 0 the columns are read as id 0, deviceId 1, userId 2, token 3, is_owner 4
        // and is_deleted 5, the same order Properties lists them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_owner(cursor.getShort(offset + 4) != 0);
        entity.setIs_deleted(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(TokenDB entity, long rowId)
    {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TokenDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
