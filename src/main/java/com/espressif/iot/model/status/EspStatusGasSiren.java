/*
 * Keeps the latest gas reading: the value x and its time "at". setStatus copies another status's
 * values into this object field by field.
 */
package com.espressif.iot.model.status;

/**
 * One gas reading (x, the sensor's mV) at a time.
 */
public class EspStatusGasSiren extends EspStatusGasSirenAbs
{
    private long mAt;
    
    private double mX;
    
    /**
     * Returns this object itself, not a copy, so changes made through the result change this
     * status.
     */
    @Override
    public EspStatusGasSirenAbs getStatus()
    {
        return this;
    }
    
    @Override
    public void setStatus(EspStatusGasSirenAbs newStatus)
    {
        // Copies the values rather than keeping newStatus, so later changes to newStatus do not
        // reach this status. newStatus must not be null.
        mAt = newStatus.getAt();
        mX = newStatus.getX();
    }
    
    @Override
    public void setX(double x)
    {
        mX = x;
    }
    
    @Override
    public double getX()
    {
        return mX;
    }
    
    @Override
    public void setAt(long at)
    {
        mAt = at;
    }
    
    @Override
    public long getAt()
    {
        return mAt;
    }
    
    @Override
    public String toString()
    {
        return "EspStatusGasSiren: at = " + mAt + ", gas = " + mX;
    }
}
