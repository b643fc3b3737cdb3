package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for checking whether a device is reachable through the server.
 */
public interface EspActionInternetDeviceIsOnlineInt
{

    /**
     * To know the current status of the device includes its link status.
     */
    Boolean doActionInternetDeviceIsOnline();

}
