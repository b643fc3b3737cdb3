/*
 * Declares the call that activates a device and reports success as a Boolean.
 */
package com.espressif.iot.model.action.internet.common.device;

public interface EspActionInternetDeviceActivateInt
{
    
    public Boolean doActionInternetDeviceActivate();
    
}
