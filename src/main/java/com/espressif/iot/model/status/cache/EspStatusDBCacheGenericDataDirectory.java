package com.espressif.iot.model.status.cache;

import com.espressif.iot.model.action.ActionResultAbs;
import com.espressif.iot.util.TimeUtil;

/**
 * The client should cache the timestamp of the oldest generic data and the currently newest generic data. When the user
 * wants to watch the old generic data, if the beginning of the selected is older than oldestTimeStamp, the
 * newestTimeStamp will be just the begening of the selection, which could greatly reduce the queue number.
 * 
 *
 */
public class EspStatusDBCacheGenericDataDirectory extends ActionResultAbs
{
    
    /**
     * Zero means "not set", so a real timestamp of 0 cannot be told apart from an unset one. The
     * same holds for the newest timestamp.
     */
    private long mOldestTimeStamp = 0;
    
    private long mNewestTimeStamp = 0;
    
    public void setOldestTimeStamp(long oldestTimeStamp)
    {
        mOldestTimeStamp = oldestTimeStamp;
    }
    
    public long getOldestTimeStamp()
    {
        return mOldestTimeStamp;
    }
    
    /**
     * True for any nonzero value, negative ones included.
     */
    public boolean isOldestTimeStampSet()
    {
        return (mOldestTimeStamp != 0) ? true : false;
    }
    
    public void setNewestTimeStamp(long newestTimeStamp)
    {
        mNewestTimeStamp = newestTimeStamp;
    }
    
    public long getNewestTimeStamp()
    {
        return mNewestTimeStamp;
    }
    
    public boolean isNewestTimeStampSet()
    {
        return (mNewestTimeStamp != 0) ? true : false;
    }
    
    @Override
    public String toString()
    {
        // Each raw value is printed beside its formatted date, so unset fields still print a date
        // for 0.
        return "mOldestTimeStamp = " + mOldestTimeStamp + "," + TimeUtil.getDateStr(mOldestTimeStamp, "yyyy-MM-dd'T'HH:mm:ss") + ", mNewestTimeStamp = " + mNewestTimeStamp + ","
            + TimeUtil.getDateStr(mNewestTimeStamp, "yyyy-MM-dd'T'HH:mm:ss");
    }
    
}
