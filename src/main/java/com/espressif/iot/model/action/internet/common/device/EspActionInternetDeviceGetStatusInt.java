package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for reading a device's status from the internet server.
 */
public interface EspActionInternetDeviceGetStatusInt
{
    
    /**
     * To get device status from internet server
     * 
     * @return true if actioned success.
     */
    Boolean doActionInternetDeviceGetStatus();
    
}
