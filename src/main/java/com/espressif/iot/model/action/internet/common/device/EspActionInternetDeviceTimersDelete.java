package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one timer on the cloud by posting a body that names the timer's id, with DELETE given as
 * a query method. doActionInternetDeviceDeleteTimers stores the id in mTimerId before calling
 * execute(), and action() reads it from there. The id therefore has to be set before action runs.
 * The result is true only when the reply's status is 200.
 */
public class EspActionInternetDeviceTimersDelete extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceTimersDeleteInt
{
    private static final String TAG = EspActionInternetDeviceTimersDelete.class.getSimpleName();
    
    public EspActionInternetDeviceTimersDelete(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    /**
     * Carries the id from the public call into action(); it stays 0 until the first delete call.
     */
    private long mTimerId;
    
    @Override
    public Boolean action()
    {
        String headerKey = "Authorization";
        String headerValue = "token " + mIOTDevice.getDeviceKey();
        // For timer id 42 this builds {"timers":[{"id":42}]}, a one-element array in the same
        // shape the post action uses.
        JSONObject json = new JSONObject();
        JSONArray timersArray = new JSONArray();
        JSONObject idJSON = new JSONObject();
        try
        {
            idJSON.put("id", mTimerId);
            timersArray.put(idJSON);
            json.put("timers", timersArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A JSON build error ends the action as false before any network request is made.
            return false;
        }
        
        JSONObject result =
            administrator
                .restPostJSONSyn(
                    "https://iot-cloud.example//v1/device/timers/?method=DELETE&deliver_to_device=true&is_humanize_format=true",
                    json,
                    headerKey,
                    headerValue);
        
        // A null reply counts as failure, and so does a reply with no integer status or with any
        // status other than 200.
        if (result == null)
        {
            return false;
        }
        
        try
        {
            if (result.getInt("status") == 200)
            {
                return true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "Delete Timer Action Faliled");
    }
    
    @Override
    public Boolean doActionInternetDeviceDeleteTimers(long timerID)
    {
        mTimerId = timerID;
        return execute();
    }
    
    
}
