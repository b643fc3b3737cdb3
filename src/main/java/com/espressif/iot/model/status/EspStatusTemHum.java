/*
 * Keeps the latest temperature x, humidity y and their time "at". setStatus copies all three
 * values from another status into this object.
 */
package com.espressif.iot.model.status;

/**
 * One temperature (x) and humidity (y) reading at a time.
 */
public class EspStatusTemHum extends EspStatusTemHumAbs
{
    private long mAt;
    
    private double mX;
    
    private double mY;
    
    /**
     * Returns this object itself, narrowed to EspStatusTemHum by the covariant return type.
     * Changes made through the result therefore change this status.
     */
    @Override
    public EspStatusTemHum getStatus()
    {
        return this;
    }
    
    @Override
    public void setStatus(EspStatusTemHumAbs newStatus)
    {
        // Copies all three values, so the two objects stay independent afterwards. newStatus must
        // not be null.
        mAt = newStatus.getAt();
        mX = newStatus.getX();
        mY = newStatus.getY();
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
    public void setY(double y)
    {
        mY = y;
    }
    
    @Override
    public double getY()
    {
        return mY;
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
        return "EspStatusTemHum: at = " + mAt + ", tem = " + mX + ", hum = " + mY;
    }
}
