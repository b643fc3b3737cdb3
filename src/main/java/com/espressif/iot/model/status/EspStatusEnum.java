package com.espressif.iot.model.status;

/**
 * new status means the device has not been configurated.
 * 
 *
 */
public enum EspStatusEnum
{
    /**
     * Same order as the int codes in EspStatusDeviceLinkAbs, NEW = 0.
     */
    NEW,
    CONNECTING,
    LOCAL,
    UNKNOWN,
    INTERNET,
    OFFLINE;
}
