package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for rebooting the device; true means the server answered with status 200.
 */
public interface EspActionInternetDeviceRebootInt
{
    
    /**
     * To reboot the device.
     * 
     * @return true if successful
     */
    Boolean doActionInternetDeviceReboot();
    
}
