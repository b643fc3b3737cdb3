/*
 * Declares the call that generates and stores a share key for the device.
 */
package com.espressif.iot.model.action.internet.common.device;

public interface EspActionInternetDeviceGenShareKeyInt
{
    
    public Boolean doActionInternetDeviceGenShareKey();
    
}
