/*
 * Copies the device's oldest and newest stored timestamps from its DataDirectoryDB row into a
 * directory object the caller passes in, and returns that same object. The object is kept in a
 * field between doActionDBCacheLocalDataGetTimeRange and action. The two must therefore run in
 * that order, and one instance must not serve concurrent calls.
 */
package com.espressif.iot.model.action.dbcache.data.local;

import com.espressif.iot.db.greenrobot.daos.DataDirectoryDB;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.util.Logger;

/**
 * Fills the directory with the device's oldest and newest data timestamps as the local database
 * keeps them; it is executed successfully only when the database has them.
 */
public class EspActionDBCacheLocalDataGetTimeRange extends
    EspLocalDeviceActionAbs<EspStatusDBCacheGenericDataDirectory> implements EspActionDBCacheLocalDataGetTimeRangeInt
{
    private static final String TAG = "EspActionDBCacheLocalDataGetTimeRange";
    
    /**
     * Owned by the caller, and action writes into it, so the caller's own object changes; it is
     * null until doActionDBCacheLocalDataGetTimeRange sets it.
     */
    private EspStatusDBCacheGenericDataDirectory mGenericDataDirectory;
    
    public EspActionDBCacheLocalDataGetTimeRange(EspDeviceData deviceData)
    {
        super(deviceData);
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory action()
    {
        DataDirectoryDB dataDirectoryDB = IOTDBManager.getInstance().getDataDirectoryDB(mIOTDevice.getDeviceId());
        // With no directory row, the timestamps keep whatever the caller's object already held.
        if (dataDirectoryDB != null)
        {
            mGenericDataDirectory.setOldestTimeStamp(dataDirectoryDB.getOldest_timestamp());
            mGenericDataDirectory.setNewestTimeStamp(dataDirectoryDB.getNewest_timestamp());
        }
        // The flag is the only sign of failure: EspLocalActionAbs.execute checks only for null,
        // and this object is never null, so actionFailed is not called even when no row exists.
        mGenericDataDirectory.setIsExecutedSuc(dataDirectoryDB != null);
        return mGenericDataDirectory;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionDBCacheLocalDataGetTimeRange actionFailed()");
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory doActionDBCacheLocalDataGetTimeRange(
        EspStatusDBCacheGenericDataDirectory genericDataDirectory)
    {
        mGenericDataDirectory = genericDataDirectory;
        return execute();
    }
}
