/*
 * Contract for fetching a device's server statuses in a given time window into the local cache.
 */
package com.espressif.iot.model.action.dbcache.data.internet;

import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;

public interface EspActionDBCacheInternetDataGetStatusesInt {
	public EspStatusDBCacheGenericDataResult doActionDBCacheInternetDataGetStatuses(
			long startTimestampFromLocal, long endTimestampFromLocal);
}
