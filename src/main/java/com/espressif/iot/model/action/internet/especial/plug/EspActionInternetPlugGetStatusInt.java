/*
 * Declares the no-argument plug status fetch, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.plug;

/**
 * Gets the plug's switch state from the cloud.
 */
public interface EspActionInternetPlugGetStatusInt
{
    Boolean doActionInternetPlugGetStatus();
}
