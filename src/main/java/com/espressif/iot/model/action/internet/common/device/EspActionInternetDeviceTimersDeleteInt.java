package com.espressif.iot.model.action.internet.common.device;

/**
 * Contract for deleting a single timer by its server id.
 */
public interface EspActionInternetDeviceTimersDeleteInt
{

    /**
     * To delete one timer
     * 
     * @param timerID the id of the timer
     */
    Boolean doActionInternetDeviceDeleteTimers(long timerID);

}
