/*
 * Another type-only layer over EspInternetDBCacheActionAbs: the device passed in becomes
 * mIOTDevice, and nothing else is added.
 */
package com.espressif.iot.model.action;

import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Action on one device that joins the local data cache and the cloud.
 * 
 * @param <T> the return type of the action.
 */
public abstract class EspInternet_LocalDBCacheActionAbs<T> extends EspInternetDBCacheActionAbs<T>
{
    public EspInternet_LocalDBCacheActionAbs(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
}
