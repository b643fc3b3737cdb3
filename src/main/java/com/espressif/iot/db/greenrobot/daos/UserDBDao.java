/*
 * Maps UserDB objects to the USER_DB table for greenDAO's AbstractDao. Column 0 is the integer
 * primary key _id and column 1 is the KEY text. bindValues writes an entity into a prepared insert
 * or update statement. The readEntity methods build or fill an entity from a cursor row, starting
 * at a given column offset. After an insert, updateKeyAfterInsert copies the new row id back into
 * the entity.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table USER_DB (greenDAO 1.3 style).
 */
public class UserDBDao extends AbstractDao<UserDB, Long>
{
    public static final String TABLENAME = "USER_DB";

    public static class Properties
    {
        /**
         * Ordinal 0 has to line up with bind index 1 and cursor column offset + 0; ordinal 1 lines
         * up with bind index 2 and offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

    public UserDBDao(DaoConfig config, DaoSession daoSession)
    {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists)
    {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'USER_DB' ('_id' INTEGER PRIMARY KEY, 'KEY' TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserDB entity)
    {
        // The statement is reused, so clearing it first makes a null field go in as SQL NULL
        // instead of the value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
        {
            // A null id is left unbound, so on insert SQLite picks the rowid itself for the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null)
        {
            stmt.bindString(2, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset)
    {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserDB readEntity(Cursor cursor, int offset)
    {
        UserDB entity = new UserDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDB entity, int offset)
    {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(UserDB entity, long rowId)
    {
        // The row id SQLite chose becomes the entity's id, so an entity inserted with a null id
        // now carries the key of its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserDB entity)
    {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable()
    {
        return true;
    }
}
