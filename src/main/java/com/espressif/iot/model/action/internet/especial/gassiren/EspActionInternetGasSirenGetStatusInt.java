/*
 * Declares the no-argument gas status fetch, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.gassiren;

/**
 * Gets the newest gas reading from the cloud.
 */
public interface EspActionInternetGasSirenGetStatusInt
{
    Boolean doActionInternetGasSirenGetStatus();
}
