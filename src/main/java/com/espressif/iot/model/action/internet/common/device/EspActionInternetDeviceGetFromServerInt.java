/*
 * Declares the call that reloads device details from the server.
 */
package com.espressif.iot.model.action.internet.common.device;

public interface EspActionInternetDeviceGetFromServerInt
{
    
    public Boolean doActionInternetDeviceGetFromServer();
    
}
