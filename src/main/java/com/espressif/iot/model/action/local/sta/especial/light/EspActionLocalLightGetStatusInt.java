/*
 * Declares the no-argument LAN light status fetch, answered as a Boolean.
 */
package com.espressif.iot.model.action.local.sta.especial.light;

/**
 * Gets the colour and frequency from the light on the LAN.
 */
public interface EspActionLocalLightGetStatusInt
{
    Boolean doActionLocalLightGetStatus();
}
