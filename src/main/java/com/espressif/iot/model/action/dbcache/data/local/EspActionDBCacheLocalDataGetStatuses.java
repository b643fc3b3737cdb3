/*
 * Finds the part of a requested time window that the local cache has not filled yet. The window is
 * walked in blocks one cache interval long, starting at the UTC day floor of its start. For each
 * block, IOTDBManager gives the index timestamp, and the result grows over every block whose index
 * falls short of the block's end. doActionDBCacheLocalDataGetStatuses stores the window in fields
 * before calling execute, so one instance must not serve concurrent calls.
 */
package com.espressif.iot.model.action.dbcache.data.local;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;
import com.espressif.iot.model.status.cache.EspStatusGenericCache;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

/**
 * The range of [start, end] that the local cache still lacks. The cache keeps blocks of one UTC day,
 * each filled up to its index timestamp. The range runs from the index of the first block of the
 * window that is not filled to its end, to the end of the last such block; when every block is
 * filled, its start is after the window's end.
 */
public class EspActionDBCacheLocalDataGetStatuses extends EspLocalDeviceActionAbs<EspStatusDBCacheGenericDataResult>
    implements EspActionDBCacheLocalDataGetStatusesInt
{
    private static final String TAG = "EspActionDBCacheLocalDataGetStatuses";
    
    /**
     * Set only by doActionDBCacheLocalDataGetStatuses just before execute; action reads both ends
     * from these fields.
     */
    private long mStartTimestampFromUI;
    
    private long mEndTimestampFromUI;
    
    public EspActionDBCacheLocalDataGetStatuses(EspDeviceData deviceData)
    {
        super(deviceData);
    }
    
    @Override
    public EspStatusDBCacheGenericDataResult action()
    {
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        long deviceId = mIOTDevice.getDeviceId();
        long interval = EspStatusGenericCache.getTimeStampLocalCacheInterval();
        EspStatusDBCacheGenericDataResult result = new EspStatusDBCacheGenericDataResult();
        // Both ends start one past the window's end; if no block is short, they stay there, and a
        // start after the window's end means nothing is missing.
        result.setStartTimestamp(mEndTimestampFromUI + 1);
        result.setEndTimestamp(mEndTimestampFromUI + 1);
        long endBlock = TimeUtil.getUTCDayFloor(mEndTimestampFromUI);
        // Take blocks B0, B1 and B2, with index B0+interval (filled), B1+10 and B2. The result
        // becomes start B1+10 and end B2+interval, the end of the last unfilled block.
        for (long block = TimeUtil.getUTCDayFloor(mStartTimestampFromUI); block <= endBlock; block += interval)
        {
            long index = iotDBManager.getDataTableIndexTimeStamp(deviceId, block);
            // An index below block + interval means the block is not filled up to its end.
            if (index < block + interval)
            {
                // Start is taken from the first unfilled block only, while end keeps moving to
                // each later unfilled block.
                if (result.getStartTimestamp() > mEndTimestampFromUI)
                {
                    result.setStartTimestamp(index);
                }
                result.setEndTimestamp(block + interval);
            }
        }
        // Always flagged as executed, so execute never calls actionFailed; an empty gap shows only
        // as a start after the window's end.
        result.setIsExecutedSuc(true);
        return result;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionDBCacheLocalDataGetStatuses actionFailed()");
    }
    
    @Override
    public EspStatusDBCacheGenericDataResult doActionDBCacheLocalDataGetStatuses(long startTimestampFromUI,
        long endTimestampFromUI)
    {
        mStartTimestampFromUI = startTimestampFromUI;
        mEndTimestampFromUI = endTimestampFromUI;
        return execute();
    }
}
