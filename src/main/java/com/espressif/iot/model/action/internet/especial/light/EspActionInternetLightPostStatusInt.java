/*
 * Declares the no-argument call that posts the light's status, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.light;

/**
 * Posts the light's colour and frequency to the cloud, which delivers them to the light.
 */
public interface EspActionInternetLightPostStatusInt
{
    Boolean doActionInternetLightPostStatus();
}
