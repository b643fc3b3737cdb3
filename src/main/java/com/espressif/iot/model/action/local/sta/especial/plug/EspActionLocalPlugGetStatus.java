/*
 * Asks the plug on the LAN for its switch state through the "switch" local address and sets the
 * plug's on state from the reply. A missing address, no reply or no "Response" object gives false
 * and leaves the status unchanged.
 */
package com.espressif.iot.model.action.local.sta.especial.plug;

import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDevicePlug;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Gets the switch state ({"Response":{"status": 1 on, 0 off}}) from the plug on the LAN.
 */
public class EspActionLocalPlugGetStatus extends EspLocalDeviceActionAbs<Boolean> implements
    EspActionLocalPlugGetStatusInt
{
    private static final String TAG = "EspActionLocalPlugGetStatus";
    
    private final EspDevicePlug mDevicePlug;
    
    public EspActionLocalPlugGetStatus(EspDevicePlug devicePlug)
    {
        super(devicePlug);
        mDevicePlug = devicePlug;
    }
    
    @Override
    public Boolean action()
    {
        String url = getLocalUrl("switch");
        JSONObject result = url == null ? null : administrator.restGetJSONSyn(url);
        JSONObject response = result == null ? null : result.optJSONObject("Response");
        // "status" must be present, so a reply without it fails instead of being read as 0 and
        // turning the plug off.
        if (response == null || !response.has("status"))
        {
            return false;
        }
        // Only 1 means on; {"Response":{"status":0}}, or any other number, sets the plug off.
        mDevicePlug.getStatusPlug().setIsOn(response.optInt("status") == 1);
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionLocalPlugGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionLocalPlugGetStatus()
    {
        return execute();
    }
}
