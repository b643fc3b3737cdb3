/*
 * Declares the no-argument light status fetch, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.light;

/**
 * Gets the light's colour and frequency from the cloud.
 */
public interface EspActionInternetLightGetStatusInt
{
    Boolean doActionInternetLightGetStatus();
}
