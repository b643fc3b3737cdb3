/*
 * Declares the no-argument LAN light status post, answered as a Boolean.
 */
package com.espressif.iot.model.action.local.sta.especial.light;

/**
 * Sets the colour and frequency of the light on the LAN.
 */
public interface EspActionLocalLightPostStatusInt
{
    Boolean doActionLocalLightPostStatus();
}
