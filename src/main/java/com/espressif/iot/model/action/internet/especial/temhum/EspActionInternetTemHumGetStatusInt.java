/*
 * Declares the no-argument temperature and humidity fetch, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.temhum;

/**
 * Gets the newest temperature and humidity reading from the cloud.
 */
public interface EspActionInternetTemHumGetStatusInt
{
    Boolean doActionInternetTemHumGetStatus();
}
