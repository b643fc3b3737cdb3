package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for fetching all of a device's timers from the server.
 */
public interface EspActionInternetDeviceTimersGetInt
{

    /**
     * To get all timers from internet response
     */
    Boolean doActionInternetDeviceGetTimers();

}
