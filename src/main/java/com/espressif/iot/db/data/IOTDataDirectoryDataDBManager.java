/*
 * Keeps one DATA_DIRECTORY row per device id, holding the oldest and newest timestamps of that
 * device's stored data, behind a lazily created singleton on the shared session.
 */
package com.espressif.iot.db.data;

import android.content.Context;

import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.DataDirectoryDB;
import com.espressif.iot.db.greenrobot.daos.DataDirectoryDBDao;

/**
 * The oldest and newest data timestamps of each device.
 */
public class IOTDataDirectoryDataDBManager
{
    private static IOTDataDirectoryDataDBManager instance = null;
    
    private final DataDirectoryDBDao dataDirectoryDao;
    
    private IOTDataDirectoryDataDBManager(Context context)
    {
        dataDirectoryDao = DaoMaster.getDaoSession(context).getDataDirectoryDBDao();
    }
    
    public static synchronized IOTDataDirectoryDataDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTDataDirectoryDataDBManager(context);
        }
        return instance;
    }
    
    public boolean isDataDirectoryExist(long deviceId)
    {
        return dataDirectoryDao.load(deviceId) != null;
    }
    
    public void addOrUpdateDataDirectory(long deviceId, long oldest_timestamp, long newest_timestamp)
    {
        // The device id is the primary key, so this replaces both timestamps at once rather than
        // widening the stored range.
        dataDirectoryDao.insertOrReplace(new DataDirectoryDB(deviceId, oldest_timestamp, newest_timestamp));
    }
    
    public void deleteDataDirectory(long deviceId)
    {
        dataDirectoryDao.deleteByKey(deviceId);
    }
    
    /**
     * Returns null when the device has no row; isDataDirectoryExist is the same lookup reduced to
     * a boolean.
     */
    public DataDirectoryDB getDataDirectoryDB(long deviceId)
    {
        return dataDirectoryDao.load(deviceId);
    }
}
