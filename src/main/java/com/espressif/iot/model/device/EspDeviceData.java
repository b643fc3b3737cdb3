/*
 * Gives a sensor device access to its stored history through the data cache actions. There are
 * three kinds: the Internet cache, the Local cache and the Local_Internet cache. Each offers a
 * status read and a time range query, and the local one can also be cleared. Every method builds a
 * new action around this device and returns that action's result unchanged, so no action state
 * carries over between calls.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.model.action.dbcache.data.internet.EspActionDBCacheInternetDataGetStatuses;
import com.espressif.iot.model.action.dbcache.data.internet.EspActionDBCacheInternetDataGetStatusesInt;
import com.espressif.iot.model.action.dbcache.data.internet.EspActionDBCacheInternetDataGetTimeRange;
import com.espressif.iot.model.action.dbcache.data.internet.EspActionDBCacheInternetDataGetTimeRangeInt;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataDelete;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataDeleteInt;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataGetStatuses;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataGetStatusesInt;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataGetTimeRange;
import com.espressif.iot.model.action.dbcache.data.local.EspActionDBCacheLocalDataGetTimeRangeInt;
import com.espressif.iot.model.action.dbcache.data.local_internet.EspActionDBCacheLocal_InternetDataGetStatuses;
import com.espressif.iot.model.action.dbcache.data.local_internet.EspActionDBCacheLocal_InternetDataGetStatusesInt;
import com.espressif.iot.model.action.dbcache.data.local_internet.EspActionDBCacheLocal_InternetDataGetTimeRange;
import com.espressif.iot.model.action.dbcache.data.local_internet.EspActionDBCacheLocal_InternetDataGetTimeRangeInt;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;

import java.util.List;

/**
 * Sensor device whose data points the cloud keeps. Its history goes through the local data cache:
 * each call builds a new action bound to this device.
 */
public abstract class EspDeviceData extends EspDeviceGeneric implements EspActionDBCacheInternetDataGetStatusesInt,
    EspActionDBCacheInternetDataGetTimeRangeInt, EspActionDBCacheLocal_InternetDataGetStatusesInt,
    EspActionDBCacheLocal_InternetDataGetTimeRangeInt, EspActionDBCacheLocalDataGetStatusesInt,
    EspActionDBCacheLocalDataGetTimeRangeInt, EspActionDBCacheLocalDataDeleteInt
{
    /**
     * Both bounds pass unchanged to a new internet cache action, and its result object comes back
     * as the action built it.
     */
    @Override
    public EspStatusDBCacheGenericDataResult doActionDBCacheInternetDataGetStatuses(long startTimestampFromLocal,
        long endTimestampFromLocal)
    {
        EspActionDBCacheInternetDataGetStatusesInt action = new EspActionDBCacheInternetDataGetStatuses(this);
        return action.doActionDBCacheInternetDataGetStatuses(startTimestampFromLocal, endTimestampFromLocal);
    }
    
    /**
     * The given directory is handed to the action as is; use the returned directory, since this
     * method does not say whether the action fills the argument or makes a new one.
     */
    @Override
    public EspStatusDBCacheGenericDataDirectory doActionDBCacheInternetDataGetTimeRange(
        EspStatusDBCacheGenericDataDirectory genericDataDirectory)
    {
        EspActionDBCacheInternetDataGetTimeRangeInt action = new EspActionDBCacheInternetDataGetTimeRange(this);
        return action.doActionDBCacheInternetDataGetTimeRange(genericDataDirectory);
    }
    
    /**
     * Unlike the other status reads, this one returns a plain list of origin readings rather than
     * a result wrapper; the bounds pass through unchanged.
     */
    @Override
    public List<EspStatusOriginDataAbs> doActionDBCacheLocal_InternetDataGetStatuses(long startTimestampFromUI,
        long endTimestampFromUI)
    {
        EspActionDBCacheLocal_InternetDataGetStatusesInt action = new EspActionDBCacheLocal_InternetDataGetStatuses(this);
        return action.doActionDBCacheLocal_InternetDataGetStatuses(startTimestampFromUI, endTimestampFromUI);
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory doActionDBCacheLocal_InternetDataGetTimeRange()
    {
        // Takes no argument: an empty directory is made here on every call, so nothing from an
        // earlier call carries into the query.
        EspActionDBCacheLocal_InternetDataGetTimeRangeInt action =
            new EspActionDBCacheLocal_InternetDataGetTimeRange(this, new EspStatusDBCacheGenericDataDirectory());
        return action.doActionDBCacheLocal_InternetDataGetTimeRange();
    }
    
    @Override
    public EspStatusDBCacheGenericDataResult doActionDBCacheLocalDataGetStatuses(long startTimestampFromUI,
        long endTimestampFromUI)
    {
        // Same pattern on the local-only cache: a new action, with the bounds passed straight
        // through.
        EspActionDBCacheLocalDataGetStatusesInt action = new EspActionDBCacheLocalDataGetStatuses(this);
        return action.doActionDBCacheLocalDataGetStatuses(startTimestampFromUI, endTimestampFromUI);
    }
    
    @Override
    public EspStatusDBCacheGenericDataDirectory doActionDBCacheLocalDataGetTimeRange(
        EspStatusDBCacheGenericDataDirectory genericDataDirectory)
    {
        // Like the internet time range method, but through the local cache action.
        EspActionDBCacheLocalDataGetTimeRangeInt action = new EspActionDBCacheLocalDataGetTimeRange(this);
        return action.doActionDBCacheLocalDataGetTimeRange(genericDataDirectory);
    }
    
    @Override
    public boolean doActionDBCacheLocalDataDeleteAction()
    {
        // Passes on the action's primitive boolean, so the answer here is never null.
        EspActionDBCacheLocalDataDeleteInt action = new EspActionDBCacheLocalDataDelete(this);
        return action.doActionDBCacheLocalDataDeleteAction();
    }
}
