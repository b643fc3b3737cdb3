/*
 * Declares the entry point that returns a device's status samples between two UI timestamps.
 */
package com.espressif.iot.model.action.dbcache.data.local_internet;

import com.espressif.iot.model.status.EspStatusOriginDataAbs;

import java.util.List;

public interface EspActionDBCacheLocal_InternetDataGetStatusesInt
{
    public List<EspStatusOriginDataAbs> doActionDBCacheLocal_InternetDataGetStatuses(long startTimestampFromUI,
        long endTimestampFromUI);
}
