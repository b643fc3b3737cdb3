package com.espressif.iot.model.status.cache;

/**
 * There are mainly 3 numbers to control the selection of the generic data selection.
 * 
 *
 */
public class EspStatusGenericCache
{
    /** how old the current time you could easily get the status from the local database */
    private static final long TimeStampLocalCacheInterval = 24 * 60 * 60 * 1000;
    /** the maximum time span between the selection begin time and the selection end time */
    private static long TimeStampStartEndSpan = 24 * 60 * 60 * 1000;
    /** the interval of data result */
    private static long TimeStampDiagramInterval = 6 * 60 * 1000;
    /** the maximum generic data total count */
    private static long MaxGenericDataTotalCount = 20000 * 4;
    
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. Only this value is final; the other three are
     * non-final statics with no setters here.
     */
    public static long getTimeStampLocalCacheInterval()
    {
        return TimeStampLocalCacheInterval;
    }
    
    public static long getTimeStampStartEndSpan()
    {
        return TimeStampStartEndSpan;
    }
    
    /**
     * 6 * 60 * 1000 = 360,000 ms. A full 24 h span divided by this gives 240 points, equal to
     * TOTAL_COUNT_EACH_DAY.
     */
    public static long getTimeStampDiagramInterval()
    {
        return TimeStampDiagramInterval;
    }
    
    /**
     * 20000 * 4 = 80,000 records.
     */
    public static long getMaxGenericDataTotalCount()
    {
        return MaxGenericDataTotalCount;
    }
    
}
