/*
 * Contract for filling a cache directory object with the server's newest status timestamp and a
 * success flag.
 */
package com.espressif.iot.model.action.dbcache.data.internet;

import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;

public interface EspActionDBCacheInternetDataGetTimeRangeInt {
	public EspStatusDBCacheGenericDataDirectory doActionDBCacheInternetDataGetTimeRange(
			EspStatusDBCacheGenericDataDirectory genericDataDirectory);
}
