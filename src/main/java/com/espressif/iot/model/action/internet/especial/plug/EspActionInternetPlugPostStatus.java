/*
 * Turns the plug's current on state into a one-value datapoint and posts it, with the device key,
 * to the stream the get action reads, asking for delivery to the device. The reply decides only
 * the returned Boolean; the local status is never changed here.
 */
package com.espressif.iot.model.action.internet.especial.plug;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDevicePlug;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the plug's switch state as a datapoint ({"x": 1 on, 0 off}) that the cloud delivers to it.
 */
public class EspActionInternetPlugPostStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetPlugPostStatusInt
{
    private static final String TAG = "EspActionInternetPlugPostStatus";
    
    private final EspDevicePlug mDevicePlug;
    
    public EspActionInternetPlugPostStatus(EspDevicePlug devicePlug)
    {
        super(devicePlug);
        mDevicePlug = devicePlug;
    }
    
    @Override
    public Boolean action()
    {
        JSONObject json = new JSONObject();
        try
        {
            // The boolean becomes 1 or 0 so the get action's x == 1 test reads it back the same
            // way: a plug that is on posts {"datapoint":{"x":1}}.
            json.put("datapoint", new JSONObject().put("x", mDevicePlug.getStatusPlug().isOn() ? 1 : 0));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result =
            administrator.restPostJSONSyn(EspActionInternetPlugGetStatus.URL + "?deliver_to_device=true",
                json,
                "Authorization",
                "token " + mDevicePlug.getDeviceKey());
        return isStatusOK(result);
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetPlugPostStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetPlugPostStatus()
    {
        return execute();
    }
}
