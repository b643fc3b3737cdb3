/*
 * Sends the plug's current on/off state to the device over the LAN and tells whether the device
 * answered. The wanted state is read from the plug object given to the constructor, so that
 * object's status must be set before doActionLocalPlugPostStatus runs. That method goes through
 * the inherited execute, with action and actionFailed as the overridden steps.
 */
package com.espressif.iot.model.action.local.sta.especial.plug;

import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDevicePlug;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the switch state ({"Response":{"status": 1 on, 0 off}}) of the plug on the LAN.
 */
public class EspActionLocalPlugPostStatus extends EspLocalDeviceActionAbs<Boolean> implements
    EspActionLocalPlugPostStatusInt
{
    private static final String TAG = "EspActionLocalPlugPostStatus";
    
    private final EspDevicePlug mDevicePlug;
    
    public EspActionLocalPlugPostStatus(EspDevicePlug devicePlug)
    {
        super(devicePlug);
        mDevicePlug = devicePlug;
    }
    
    @Override
    public Boolean action()
    {
        // A null URL skips the request entirely and yields false.
        String url = getLocalUrl("switch");
        JSONObject json = new JSONObject();
        try
        {
            // The body is {"Response":{"status":1}} when the plug's status says on, and 0 in place
            // of 1 when off.
            json.put("Response", new JSONObject().put("status", mDevicePlug.getStatusPlug().isOn() ? 1 : 0));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result = url == null ? null : administrator.restPostJSONSyn(url, json);
        // True only when a reply arrived and it holds a "Response" key; a missing URL or a null
        // reply gives false.
        return result != null && result.has("Response");
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionLocalPlugPostStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionLocalPlugPostStatus()
    {
        return execute();
    }
}
