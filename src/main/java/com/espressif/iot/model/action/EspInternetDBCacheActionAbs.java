/*
 * Adds nothing beyond a type over EspInternetDeviceActionAbs: subclasses still implement action
 * and actionFailed and reach the device through mIOTDevice.
 */
package com.espressif.iot.model.action;

import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Cloud action on one device whose result goes to the local data cache.
 * 
 * @param <T> the return type of the action.
 */
public abstract class EspInternetDBCacheActionAbs<T> extends EspInternetDeviceActionAbs<T>
{
    public EspInternetDBCacheActionAbs(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
}
