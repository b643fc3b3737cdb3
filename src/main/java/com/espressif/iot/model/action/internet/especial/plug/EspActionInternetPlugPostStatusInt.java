/*
 * Declares the no-argument plug status post, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.especial.plug;

/**
 * Posts the plug's switch state to the cloud, which delivers it to the plug.
 */
public interface EspActionInternetPlugPostStatusInt
{
    Boolean doActionInternetPlugPostStatus();
}
