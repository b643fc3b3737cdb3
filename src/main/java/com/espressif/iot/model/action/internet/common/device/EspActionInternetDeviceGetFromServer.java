/*
 * Refreshes a device's details from the server. getDevice() sends a GET with the device key as the
 * token. When the response status field is 200, it reads the bssid, ptype, rom_version and
 * latest_rom_version of the nested device object and copies them onto the device, with ptype
 * setting its type by serial number. It returns true only when all four values were read.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceGetFromServer extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceGetFromServerInt
{
    
    private static final String TAG = "EspActionInternetDeviceGetFromServer";
    
    public EspActionInternetDeviceGetFromServer(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }

    private boolean getDevice()
    {
        String headerKey = "Authorization";
        String headerValue = "token " + mIOTDevice.getDeviceKey();// header
        
        JSONObject result =
            administrator.restGetJSONSyn("https://iot.vendor.example/v1/device/", headerKey, headerValue);
        // -1 covers a null response or a missing status and leads to false.
        int status = -1;
        if (result != null)
        {
            try
            {
                status = Integer.parseInt(result.getString("status"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        if (200 == status)
        {
            Logger.d(TAG, "getDevice() ok");
            try
            {
                JSONObject device = result.getJSONObject("device");
                
                // All four values are read before any setter runs, so a missing field throws
                // before the device is changed and the method returns false.
                String BSSID = device.getString("bssid");
                int ptype = device.getInt("ptype");
                String rom_version = device.getString("rom_version");
                String latest_rom_version = device.getString("latest_rom_version");
                
                mIOTDevice.setRoomVersion(rom_version);
                mIOTDevice.setLatestRomVersion(latest_rom_version);
                mIOTDevice.setBSSID(BSSID);
                
                // The type is updated last, from the numeric ptype rather than from a name.
                mIOTDevice.getTypeDevice().setTypeBySerial(ptype);
                return true;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.w(TAG, "getDevice() err");
        }
        return false;

    }

    @Override
    public Boolean action()
    {
        return getDevice();
    }

    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceGetFromServer actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceGetFromServer()
    {
        return execute();
    }
}
