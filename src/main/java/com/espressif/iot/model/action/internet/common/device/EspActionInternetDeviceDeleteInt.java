/*
 * Declares the call that deletes a device on the server.
 */
package com.espressif.iot.model.action.internet.common.device;

public interface EspActionInternetDeviceDeleteInt
{
    
    public Boolean doActionInternetDeviceDelete();
    
}
