/*
 * Finds the oldest and newest status timestamps for a device and caches them locally when the
 * server answers. The device's local directory result is passed as input to its server query. On
 * success, the server's oldest and newest timestamps are written with
 * addOrUpdateTemHumDataDirectory. The server result is returned whether or not it succeeded, so
 * callers must check isExecutedSuc.
 */
package com.espressif.iot.model.action.dbcache.data.local_internet;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternet_LocalDBCacheActionAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.util.Logger;

public class EspActionDBCacheLocal_InternetDataGetTimeRange extends
    EspInternet_LocalDBCacheActionAbs<EspStatusDBCacheGenericDataDirectory> implements
    EspActionDBCacheLocal_InternetDataGetTimeRangeInt
{
    private static final String TAG = "EspActionDBCacheLocal_InternetDataGetTimeRange";
    
    private EspDeviceData mDeviceData;
    /**
     * Directory passed to the local lookup; it is set once in the constructor.
     */
    private EspStatusDBCacheGenericDataDirectory mGenericDataDirectory;
    
    public EspActionDBCacheLocal_InternetDataGetTimeRange(EspDeviceData deviceData,
        EspStatusDBCacheGenericDataDirectory genericDataDirectory)
    {
        super(deviceData);
        mDeviceData = deviceData;
        mGenericDataDirectory = genericDataDirectory;
    }
    
    private EspStatusDBCacheGenericDataDirectory getOldestNewestTimeLocalInternet()
    {
        EspStatusDBCacheGenericDataDirectory localResult =
            mDeviceData.doActionDBCacheLocalDataGetTimeRange(mGenericDataDirectory);

        Logger.d(TAG, "localResult : "+localResult);
        
        // The server query receives the local result rather than the original directory, so it
        // depends on the local lookup running first.
        EspStatusDBCacheGenericDataDirectory internetResult =
            mDeviceData.doActionDBCacheInternetDataGetTimeRange(localResult);

        Logger.d(TAG, "internetResult : "+internetResult);
        
        // store data cache
        if (internetResult.isExecutedSuc())
        {
            IOTDBManager iotDBManager = IOTDBManager.getInstance();
            
            long deviceId = mDeviceData.getDeviceId();
            long oldest_timestamp = internetResult.getOldestTimeStamp();
            long newest_timestamp = internetResult.getNewestTimeStamp();
            
            iotDBManager.addOrUpdateTemHumDataDirectory(deviceId, oldest_timestamp, newest_timestamp);
        }
        
        return internetResult;
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory action()
    {
        return getOldestNewestTimeLocalInternet();
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionDBCacheLocal_InternetDataGetTimeRange actionFailed()");
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory doActionDBCacheLocal_InternetDataGetTimeRange()
    {
        return execute();
    }
}
