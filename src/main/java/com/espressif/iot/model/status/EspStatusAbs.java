package com.espressif.iot.model.status;

/**
 * Base class of the device status and sensor status
 * 
 *
 */
public abstract class EspStatusAbs extends StatusAbs
{

}
