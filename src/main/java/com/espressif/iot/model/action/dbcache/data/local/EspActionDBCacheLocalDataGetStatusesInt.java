/*
 * Single call that reports, for a window given as two timestamps, the block-aligned span of it
 * still missing from the local cache.
 */
package com.espressif.iot.model.action.dbcache.data.local;

import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;

/**
 * The part of [start, end] the local cache still lacks: from the first block not yet filled to the end of the last one; start > end of the window when nothing is missing.
 */
public interface EspActionDBCacheLocalDataGetStatusesInt
{
    EspStatusDBCacheGenericDataResult doActionDBCacheLocalDataGetStatuses(long startTimestampFromUI, long endTimestampFromUI);
}
