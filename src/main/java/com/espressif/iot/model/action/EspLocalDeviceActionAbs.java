package com.espressif.iot.model.action;

import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Device action which run in local network environment, this class defines the target device.
 * 
 * @param <T> the return type of the action.
 * 
 */
public abstract class EspLocalDeviceActionAbs<T> extends EspLocalActionAbs<T>
{
    
    /**
     * Target device of the action, set once by the constructor and read by subclasses.
     */
    protected EspDeviceAbs mIOTDevice;
    
    public EspLocalDeviceActionAbs(EspDeviceAbs iotDevice)
    {
        mIOTDevice = iotDevice;
    }
}
