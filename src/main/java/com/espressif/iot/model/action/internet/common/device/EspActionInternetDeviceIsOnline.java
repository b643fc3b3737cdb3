/*
 * Asks the cloud whether a device is online and records the answer in the device's link status.
 * checkIOTDeviceInternet picks the status query by the device's type enum, casts the shared
 * mIOTDevice to the matching device class and calls that class's own internet status method.
 * action() turns the boolean into a link state, internet when true and offline when false.
 * doActionInternetDeviceIsOnline is the public entry point and hands off to the inherited
 * execute().
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.device.EspDeviceGasSiren;
import com.espressif.iot.model.device.EspDeviceLight;
import com.espressif.iot.model.device.EspDevicePlug;
import com.espressif.iot.model.device.EspDeviceTemHum;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.util.Logger;

public class EspActionInternetDeviceIsOnline extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceIsOnlineInt
{
    private static final String TAG = EspActionInternetDeviceIsOnline.class.getSimpleName();
    
    public EspActionInternetDeviceIsOnline(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    private boolean checkIOTDeviceInternet()
    {
        // Starts false, so a type not handled by the switch, or a failed status query, ends up
        // reported and stored as offline.
        boolean isOnline = false;
        
        EspTypeDevice typeDevice = mIOTDevice.getTypeDevice();
        switch (typeDevice.getTypeEnum())
        {
            case PLUG:
                // Each cast relies on the type enum matching the device's concrete class; a
                // mismatch throws ClassCastException instead of returning false.
                EspDevicePlug devicePlug = (EspDevicePlug)mIOTDevice;
                isOnline = devicePlug.doActionInternetPlugGetStatus();
                break;
            case LIGHT:
                EspDeviceLight deviceLight = (EspDeviceLight)mIOTDevice;
                isOnline = deviceLight.doActionInternetLightGetStatus();
                break;
            case TEMPERATURE:
                EspDeviceTemHum deviceTemHum = (EspDeviceTemHum)mIOTDevice;
                isOnline = deviceTemHum.doActionInternetTemHumGetStatus();
                break;
            case GAS_SIREN:
                EspDeviceGasSiren deviceGasSiren = (EspDeviceGasSiren)mIOTDevice;
                isOnline = deviceGasSiren.doActionInternetGasSirenGetStatus();
                break;
            default:
                break;
        }
        return isOnline;
    }
    
    @Override
    public Boolean action()
    {
        boolean isOnline = checkIOTDeviceInternet();
        // Besides returning the result, this updates the device's shared link status, so every
        // offline answer also clears any earlier internet state.
        if (isOnline)
        {
            mIOTDevice.getStatusDeviceLink().setStatusInternet();
        }
        else
        {
            mIOTDevice.getStatusDeviceLink().setStatusOffline();
        }
        return isOnline;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceIsOnline actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceIsOnline()
    {
        return execute();
    }
    
}
