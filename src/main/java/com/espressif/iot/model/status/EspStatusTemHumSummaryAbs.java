package com.espressif.iot.model.status;

/**
 * Summary of two readings, X for temperature and Y for humidity. Each keeps a sample count and a
 * running sum instead of an average.
 */
public abstract class EspStatusTemHumSummaryAbs extends EspStatusSummaryDataAbs
{
    
    /**
     * 240 samples a day is one every 6 minutes (1440 / 240 = 6). This matches the 6-minute diagram
     * interval in EspStatusGenericCache.
     */
    public static final int TOTAL_COUNT_EACH_DAY = 240;
    
    /**
     * get all the pieces of status
     * 
     * @return return the tem summary status
     */
    public abstract EspStatusTemHumSummaryAbs getStatus();
    
    /**
     * set all the pieces of status
     * 
     * @param status
     *            The new status
     */
    public abstract void setStatus(EspStatusTemHumSummaryAbs status);
    
    @Override
    public abstract long getAt();
    
    public abstract void setAt(long at);
    
    /**
     * get tem count
     * 
     * @return tem count
     */
    public abstract int getXCount();
    
    /**
     * set tem count
     * 
     * @param xCount
     */
    public abstract void setXCount(int xCount);
    
    /**
     * get tem total
     * 
     * @return tem total
     */
    public abstract double getXTotal();
    
    /**
     * set tem total
     * 
     * @param xTotal
     */
    public abstract void setXTotal(double xTotal);
    
    /**
     * get hum count
     * 
     * @return hum count
     */
    public abstract int getYCount();
    
    /**
     * set hum count
     * 
     * @param yCount
     */
    public abstract void setYCount(int yCount);
    
    /**
     * get hum total
     * 
     * @return hum total
     */
    public abstract double getYTotal();
    
    /**
     * set hum total
     * 
     * @param yTotal
     */
    public abstract void setYTotal(double yTotal);
    
}
