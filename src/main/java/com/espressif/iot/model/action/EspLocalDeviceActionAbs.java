package com.espressif.iot.model.action;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.net.IOTAddress;
import com.espressif.iot.oapi.OApiIntermediator;
import com.espressif.iot.util.BSSIDUtil;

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
    
    /**
     * http://(the device's LAN address):(setting esp.device.port, default 80)/config?command=(command). The address
     * is found once, by a LAN discovery of the device's BSSID, and kept on the device.
     * 
     * @return the URL, or null when the device doesn't answer on the LAN
     */
    protected String getLocalUrl(String command)
    {
        if (mIOTDevice.getInetAddress() == null)
        {
            for (IOTAddress iotAddress : OApiIntermediator.getInstance().scanSTAsLANSyn())
            {
                if (BSSIDUtil.isEqualIgnore2chars(iotAddress.getBSSID(), mIOTDevice.getBSSID()))
                {
                    mIOTDevice.setInetAddress(iotAddress.getInetAddress());
                }
            }
        }
        if (mIOTDevice.getInetAddress() == null)
        {
            return null;
        }
        return "http://" + mIOTDevice.getInetAddress().getHostAddress() + ":" + Integer.getInteger("esp.device.port", 80)
            + "/config?command=" + command;
    }
}
