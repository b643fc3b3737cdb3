/*
 * Fetches the device's timers from the cloud, using the device key as the token. Each JSON entry
 * becomes a DeviceTimer through DeviceTimer.createDeviceTimer, and the results are swapped into
 * the device's timer list. Parsing goes into a new list first, so a failure partway through leaves
 * the old list untouched; execute then logs the failure.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.devicetimer.DeviceTimer;
import com.espressif.iot.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets all of the device's timers, in their humanized form, into its timer list. The list is
 * replaced only when the whole answer could be read.
 */
public class EspActionInternetDeviceTimersGet extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceTimersGetInt
{
    private static final String TAG = EspActionInternetDeviceTimersGet.class.getSimpleName();
    
    public EspActionInternetDeviceTimersGet(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    @Override
    public Boolean action()
    {
        JSONObject result =
            administrator.restGetJSONSyn("https://iot-cloud.example/v1/device/timers/?is_humanize_format=true",
                "Authorization",
                "token " + mIOTDevice.getDeviceKey());
        // A null reply or a status other than 200 fails here; a missing "timers" array fails below
        // as a JSONException.
        if (!isStatusOK(result))
        {
            return false;
        }
        List<DeviceTimer> timerList = new ArrayList<DeviceTimer>();
        try
        {
            JSONArray timers = result.getJSONArray("timers");
            for (int i = 0; i < timers.length(); i++)
            {
                // getJSONObject throws when an entry is not an object, and that ends the whole
                // read with false.
                timerList.add(DeviceTimer.createDeviceTimer(timers.getJSONObject(i)));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        // Clear and addAll run only after every entry has parsed, so the device's list is replaced
        // whole or not at all.
        mIOTDevice.getTimerList().clear();
        mIOTDevice.getTimerList().addAll(timerList);
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "Get Timers Action Failed");
    }
    
    @Override
    public Boolean doActionInternetDeviceGetTimers()
    {
        return execute();
    }
}
