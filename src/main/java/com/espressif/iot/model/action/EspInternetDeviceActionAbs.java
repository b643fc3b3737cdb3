/*
 * Cloud action bound at construction to one device, which subclasses read through mIOTDevice, for
 * example its device key for the Authorization header.
 */
package com.espressif.iot.model.action;

import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Cloud action on one device.
 * 
 * @param <T> the return type of the action.
 */
public abstract class EspInternetDeviceActionAbs<T> extends EspInternetActionAbs<T>
{
    protected EspDeviceAbs mIOTDevice;
    
    public EspInternetDeviceActionAbs(EspDeviceAbs iotDevice)
    {
        mIOTDevice = iotDevice;
    }
}
