package com.espressif.iot.model.status;

/**
 * Base class of the origin and summary data status
 * 
 *
 */
public abstract class EspStatusDataAbs extends StatusAbs
{
    /**
     * Every origin and summary data status must supply its at value.
     */
    public abstract long getAt();
}
