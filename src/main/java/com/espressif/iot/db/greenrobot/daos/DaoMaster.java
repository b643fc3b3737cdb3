/*
 * Defines the database of eight tables and hands out one shared session. On first use
 * getDaoSession opens the database through DevOpenHelper, registers every DAO and opens a session
 * with no identity scope. DevOpenHelper creates every table on a fresh install and drops and
 * recreates them all when the schema version changes. All the manager singletons take their DAOs
 * from that one session, so they share one connection.
 */
package com.espressif.iot.db.greenrobot.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * The schema of the device layer's database (greenDAO 1.3 style). {@link #getDaoSession(Context)} gives
 * the one session that the IOT*DBManager singletons share; it keeps no entity cache, so every read
 * sees the table as it is.
 */
public class DaoMaster extends AbstractDaoMaster
{
    public static final int SCHEMA_VERSION = 1;

    public static final String DB_NAME = "esp_iot_db";

    private static DaoSession daoSession;

    /**
     * The database is opened lazily under a lock; the first caller's context opens it, and later
     * contexts are ignored.
     */
    public static synchronized DaoSession getDaoSession(Context context)
    {
        if (daoSession == null)
        {
            // getWritableDatabase runs onCreate or onUpgrade as needed before it returns.
            SQLiteDatabase db = new DevOpenHelper(context, DB_NAME, null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession(IdentityScopeType.None);
        }
        return daoSession;
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists)
    {
        UserDBDao.createTable(db, ifNotExists);
        DeviceDBDao.createTable(db, ifNotExists);
        TokenDBDao.createTable(db, ifNotExists);
        ApDBDao.createTable(db, ifNotExists);
        DataDBDao.createTable(db, ifNotExists);
        DataDirectoryDBDao.createTable(db, ifNotExists);
        DataTableDBDao.createTable(db, ifNotExists);
        SoftapStaDeviceDBDao.createTable(db, ifNotExists);
    }

    /** Drops all tables on an upgrade and creates them anew */
    public static class DevOpenHelper extends SQLiteOpenHelper
    {
        public DevOpenHelper(Context context, String name, CursorFactory factory)
        {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            createAllTables(db, false);
        }

        /**
         * Every stored row is lost on an upgrade, device keys and access point passwords included,
         * and this list must name the same tables as createAllTables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            for (String table : new String[]{UserDBDao.TABLENAME, DeviceDBDao.TABLENAME, TokenDBDao.TABLENAME, ApDBDao.TABLENAME,
                DataDBDao.TABLENAME, DataDirectoryDBDao.TABLENAME, DataTableDBDao.TABLENAME, SoftapStaDeviceDBDao.TABLENAME})
            {
                db.execSQL("DROP TABLE IF EXISTS '" + table + "'");
            }
            onCreate(db);
        }
    }

    /**
     * A new table needs its DAO registered here, created in createAllTables and dropped in
     * onUpgrade.
     */
    public DaoMaster(SQLiteDatabase db)
    {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDBDao.class);
        registerDaoClass(DeviceDBDao.class);
        registerDaoClass(TokenDBDao.class);
        registerDaoClass(ApDBDao.class);
        registerDaoClass(DataDBDao.class);
        registerDaoClass(DataDirectoryDBDao.class);
        registerDaoClass(DataTableDBDao.class);
        registerDaoClass(SoftapStaDeviceDBDao.class);
    }

    @Override
    public DaoSession newSession()
    {
        // This form caches entities per session, unlike the None scope that getDaoSession uses.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }
}
