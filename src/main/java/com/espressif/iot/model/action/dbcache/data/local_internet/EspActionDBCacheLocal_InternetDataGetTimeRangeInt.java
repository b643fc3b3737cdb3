/*
 * Declares the entry point that returns a device's oldest and newest cached status times.
 */
package com.espressif.iot.model.action.dbcache.data.local_internet;

import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;

public interface EspActionDBCacheLocal_InternetDataGetTimeRangeInt
{
    EspStatusDBCacheGenericDataDirectory doActionDBCacheLocal_InternetDataGetTimeRange();
}
