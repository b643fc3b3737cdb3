/*
 * Contract for a gas siren reading made of a value x and a long timestamp from getAt, with
 * setStatus to copy another reading in.
 */
package com.espressif.iot.model.status;

/**
 * the gas siren status
 * 
 *
 */
public abstract class EspStatusGasSirenAbs extends EspStatusOriginDataAbs
{
    // at and x
    public abstract EspStatusGasSirenAbs getStatus();

    public abstract void setStatus(EspStatusGasSirenAbs newStatus);

    public abstract void setX(double x);

    public abstract double getX();

    public abstract void setAt(long at);

    @Override
    public abstract long getAt();
}
