package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for saving the device's edited timers to the server.
 */
public interface EspActionInternetDeviceTimersPostInt
{

    /**
     * To save the timer editted.
     */
    Boolean doActionInternetDevicePostTimers();

}
