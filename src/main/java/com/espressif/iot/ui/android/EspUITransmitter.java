/*
 * Keeps one device reference for the whole process. A reader gets the device that was set last, or
 * null before any has been set.
 */
package com.espressif.iot.ui.android;

import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Process-wide holder of the device the screens work on: the one screen sets it, the next reads it.
 */
public class EspUITransmitter
{
    private static EspUITransmitter instance = new EspUITransmitter();
    
    private EspDeviceAbs mEspCurrentDevice;
    
    private EspUITransmitter()
    {
    }
    
    public static EspUITransmitter getInstance()
    {
        return instance;
    }
    
    public void setEspCurrentDevice(EspDeviceAbs espDevice)
    {
        mEspCurrentDevice = espDevice;
    }
    
    public EspDeviceAbs getEspCurrentDevice()
    {
        return mEspCurrentDevice;
    }
}
