/*
 * Builds one DAO per table over a single SQLiteDatabase and registers each against its entity
 * class, so the session's inherited entity-level calls reach the right DAO. The constructor needs
 * a config map that holds an entry for every DAO class. Each entry is cloned and given an identity
 * scope of the requested type, so all DAOs of one session share that scope type while the map
 * itself stays unchanged for later sessions. The getters return the same DAO instances for the
 * whole life of the session.
 */
package com.espressif.iot.db.greenrobot.daos;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * The DAOs of one database (greenDAO 1.3 style).
 */
public class DaoSession extends AbstractDaoSession
{
    private final UserDBDao userDBDao;
    private final DeviceDBDao deviceDBDao;
    private final TokenDBDao tokenDBDao;
    private final ApDBDao apDBDao;
    private final DataDBDao dataDBDao;
    private final DataDirectoryDBDao dataDirectoryDBDao;
    private final DataTableDBDao dataTableDBDao;
    private final SoftapStaDeviceDBDao softapStaDeviceDBDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);
        userDBDao = new UserDBDao(config(daoConfigMap, UserDBDao.class, type), this);
        deviceDBDao = new DeviceDBDao(config(daoConfigMap, DeviceDBDao.class, type), this);
        tokenDBDao = new TokenDBDao(config(daoConfigMap, TokenDBDao.class, type), this);
        apDBDao = new ApDBDao(config(daoConfigMap, ApDBDao.class, type), this);
        dataDBDao = new DataDBDao(config(daoConfigMap, DataDBDao.class, type), this);
        dataDirectoryDBDao = new DataDirectoryDBDao(config(daoConfigMap, DataDirectoryDBDao.class, type), this);
        dataTableDBDao = new DataTableDBDao(config(daoConfigMap, DataTableDBDao.class, type), this);
        softapStaDeviceDBDao = new SoftapStaDeviceDBDao(config(daoConfigMap, SoftapStaDeviceDBDao.class, type), this);
        // registerDao maps each entity class to its DAO, which is how AbstractDaoSession resolves
        // calls that take only an entity or its class.
        registerDao(UserDB.class, userDBDao);
        registerDao(DeviceDB.class, deviceDBDao);
        registerDao(TokenDB.class, tokenDBDao);
        registerDao(ApDB.class, apDBDao);
        registerDao(DataDB.class, dataDBDao);
        registerDao(DataDirectoryDB.class, dataDirectoryDBDao);
        registerDao(DataTableDB.class, dataTableDBDao);
        registerDao(SoftapStaDeviceDB.class, softapStaDeviceDBDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
        Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type)
    {
        // Cloning keeps initIdentityScope from changing the shared entry in daoConfigMap. A DAO
        // class missing from the map makes get return null, and the clone then throws a
        // NullPointerException.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    public UserDBDao getUserDBDao()
    {
        return userDBDao;
    }

    public DeviceDBDao getDeviceDBDao()
    {
        return deviceDBDao;
    }

    public TokenDBDao getTokenDBDao()
    {
        return tokenDBDao;
    }

    public ApDBDao getApDBDao()
    {
        return apDBDao;
    }

    public DataDBDao getDataDBDao()
    {
        return dataDBDao;
    }

    public DataDirectoryDBDao getDataDirectoryDBDao()
    {
        return dataDirectoryDBDao;
    }

    public DataTableDBDao getDataTableDBDao()
    {
        return dataTableDBDao;
    }

    public SoftapStaDeviceDBDao getSoftapStaDeviceDBDao()
    {
        return softapStaDeviceDBDao;
    }
}
