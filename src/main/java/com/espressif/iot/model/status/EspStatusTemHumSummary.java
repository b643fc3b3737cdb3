/*
 * Holds one time-stamped summary of two measured series, each kept as a sample count plus a
 * running total, and lets another summary's values be copied in all at once. Going by toString,
 * the X pair is temperature and the Y pair is humidity.
 */
package com.espressif.iot.model.status;

public class EspStatusTemHumSummary extends EspStatusTemHumSummaryAbs
{
    private long mAt;
    private int mXCount;
    private double mXTotal;
    private int mYCount;
    private double mYTotal;
    
    @Override
    public EspStatusTemHumSummaryAbs getStatus()
    {
        // Returns this same object rather than a copy, so changes made through the result change
        // this summary.
        return this;
    }
    
    @Override
    public void setStatus(EspStatusTemHumSummaryAbs status)
    {
        // Copies all five values field by field from the given summary; a null argument fails here
        // with NullPointerException before anything is changed.
        mAt = status.getAt();
        mXCount = status.getXCount();
        mXTotal = status.getXTotal();
        mYCount = status.getYCount();
        mYTotal = status.getYTotal();
    }
    
    @Override
    public long getAt()
    {
        return mAt;
    }
    
    @Override
    public void setAt(long at)
    {
        mAt = at;
    }
    
    @Override
    public int getXCount()
    {
        return mXCount;
    }
    
    @Override
    public void setXCount(int xCount)
    {
        mXCount = xCount;
    }
    
    @Override
    public double getXTotal()
    {
        return mXTotal;
    }
    
    @Override
    public void setXTotal(double xTotal)
    {
        mXTotal = xTotal;
    }
    
    @Override
    public int getYCount()
    {
        return mYCount;
    }
    
    @Override
    public void setYCount(int yCount)
    {
        mYCount = yCount;
    }
    
    @Override
    public double getYTotal()
    {
        return mYTotal;
    }
    
    @Override
    public void setYTotal(double yTotal)
    {
        mYTotal = yTotal;
    }
    
    @Override
    public String toString()
    {
        return "EspStatusTemHumSummary status: Time = " + mAt + " Tem Count = " + mXCount + " Tem Sum = " + mXTotal + " Hum Count = " + mYCount + " Hum Sum = " + mYTotal;
    }
    
}
