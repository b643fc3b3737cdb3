/*
 * Contract for reading the plug's on/off switch state straight over the LAN.
 */
package com.espressif.iot.model.action.local.sta.especial.plug;

/**
 * Gets the switch state from the plug on the LAN.
 */
public interface EspActionLocalPlugGetStatusInt
{
    Boolean doActionLocalPlugGetStatus();
}
