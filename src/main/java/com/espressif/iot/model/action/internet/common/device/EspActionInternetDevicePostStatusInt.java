package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for uploading the device's complete current status to the server.
 */
public interface EspActionInternetDevicePostStatusInt
{
    
    /**
     * To post the fully updated hardware status to the internet.
     */
    Boolean doActionInternetDevicePostStatus();
    
}
