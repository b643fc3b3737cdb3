package com.espressif.iot.model.status;

/**
 * The status class to be implement for the origin status.
 * 
 *
 */
public abstract class EspStatusOriginDataAbs extends EspStatusDataAbs
{
}
