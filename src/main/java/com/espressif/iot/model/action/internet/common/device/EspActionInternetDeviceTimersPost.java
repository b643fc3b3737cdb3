/*
 * Saves the device's edited timer to the cloud. The body comes from the device's
 * getTimerJSONObjectPost(). The URL depends on whether the first entry in "timers" already has an
 * id: with an id the request updates that timer through the PUT method, and without one it creates
 * a new timer. The request is sent as a synchronous POST with the device key as a token header,
 * and it counts as a success only for status 200.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceTimersPost extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceTimersPostInt
{
    private static final String TAG = "EspActionInternetDevicePostTimers";
    
    public EspActionInternetDeviceTimersPost(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    @Override
    public Boolean action()
    {
        JSONObject json = mIOTDevice.getTimerJSONObjectPost();
        // A missing timer body stops the action with false before any request is sent.
        if (json == null)
        {
            Logger.w(TAG, "getTimerJSONObjectPost() is null");
            return false;
        }
        Logger.d(TAG, json.toString());
        String url;
        try
        {
            // an existing timer has an id and is updated, otherwise a new one is created
            json.getJSONArray("timers").getJSONObject(0).getLong("id");
            url =
                "https://iot-cloud.example/v1/device/timers/?method=PUT&deliver_to_device=true&is_humanize_format=true";
        }
        catch (JSONException noIdException)
        {
            // An exception is expected here and steers the URL choice. A missing "timers" array,
            // an empty array or a first timer without an id all make the request a create.
            noIdException.printStackTrace();
            url = "https://iot-cloud.example/v1/device/timers/?deliver_to_device=true&is_humanize_format=true";
        }
        String headerKey = "Authorization";
        String headerValue = "token " + mIOTDevice.getDeviceKey();
        // The method is carried in the URL query, so both update and create go out as a POST of
        // the same body.
        JSONObject result = administrator.restPostJSONSyn(url, json, headerKey, headerValue);
        
        if (result == null)
        {
            return false;
        }
        
        try
        {
            // A null reply returns false above. A reply without an integer status, or with any
            // status other than 200, also ends as false.
            if (result.getInt("status") == 200)
            {
                return true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDevicePostTimers failed");
    }
    
    @Override
    public Boolean doActionInternetDevicePostTimers()
    {
        return execute();
    }
    
}
