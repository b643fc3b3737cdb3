/*
 * Action result that carries a start timestamp and an end timestamp, which toString prints as
 * formatted dates.
 */
package com.espressif.iot.model.status.cache;

import com.espressif.iot.model.action.ActionResultAbs;
import com.espressif.iot.util.TimeUtil;

public class EspStatusDBCacheGenericDataResult extends ActionResultAbs
{
    
    /**
     * Both timestamps start at Long.MIN_VALUE and keep it until their setter runs, so an unset
     * bound differs from ordinary epoch times.
     */
    private long mStartTimestamp = Long.MIN_VALUE;
    
    private long mEndTimestamp = Long.MIN_VALUE;
    
    public void setStartTimestamp(long startTimestamp)
    {
        mStartTimestamp = startTimestamp;
    }
    
    public long getStartTimestamp()
    {
        return mStartTimestamp;
    }
    
    public void setEndTimestamp(long endTimestamp)
    {
        mEndTimestamp = endTimestamp;
    }
    
    public long getEndTimestamp()
    {
        return mEndTimestamp;
    }
    
    @Override
    public String toString()
    {
        return "mStartTimestamp: " + TimeUtil.getDateStr(mStartTimestamp, "yyyy-MM-dd'T'HH:mm:ss") + ", mEndTimestamp: "
            + TimeUtil.getDateStr(mEndTimestamp, "yyyy-MM-dd'T'HH:mm:ss");
    }
    
}
