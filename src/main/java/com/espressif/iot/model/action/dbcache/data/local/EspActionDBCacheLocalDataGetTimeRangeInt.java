/*
 * Single call that fills a caller's directory object with the locally kept time range, flagged as
 * executed only when the local database has one.
 */
package com.espressif.iot.model.action.dbcache.data.local;

import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;

/**
 * Fills the directory with the oldest and newest timestamps kept locally; executed when there are any.
 */
public interface EspActionDBCacheLocalDataGetTimeRangeInt
{
    EspStatusDBCacheGenericDataDirectory doActionDBCacheLocalDataGetTimeRange(EspStatusDBCacheGenericDataDirectory genericDataDirectory);
}
