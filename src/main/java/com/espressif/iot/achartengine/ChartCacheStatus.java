/*
 * Holds one flag, set through setHasCacheStatus, that starts out false.
 */
package com.espressif.iot.achartengine;

/**
 * Tells the chart whether it redraws the day shown (true, a pull-to-refresh) or a day newly picked
 * (false).
 */
public class ChartCacheStatus
{
    private boolean mHasCacheStatus;
    
    public void setHasCacheStatus(boolean hasCacheStatus)
    {
        mHasCacheStatus = hasCacheStatus;
    }
}
