/*
 * Contract for pushing the plug's on/off state to it over the LAN.
 */
package com.espressif.iot.model.action.local.sta.especial.plug;

/**
 * Sets the switch state of the plug on the LAN.
 */
public interface EspActionLocalPlugPostStatusInt
{
    Boolean doActionLocalPlugPostStatus();
}
