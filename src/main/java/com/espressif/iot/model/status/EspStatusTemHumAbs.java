/*
 * Contract for a temperature and humidity reading made of values x and y and a long timestamp.
 * getStatus returns the concrete EspStatusTemHum, while setStatus takes the abstract type.
 */
package com.espressif.iot.model.status;

/**
 * the temperature and humidity status
 * 
 *
 */
public abstract class EspStatusTemHumAbs extends EspStatusOriginDataAbs
{
    // at,x and y
    public abstract EspStatusTemHum getStatus();

    public abstract void setStatus(EspStatusTemHumAbs newStatus);

    public abstract void setX(double x);

    public abstract double getX();

    public abstract void setY(double y);

    public abstract double getY();

    public abstract void setAt(long at);

    @Override
    public abstract long getAt();
}
