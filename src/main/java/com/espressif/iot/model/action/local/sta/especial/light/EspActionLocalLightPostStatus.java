/*
 * Sends the device's current light status to the light's "light" local address and counts the post
 * as done only when the reply holds a "Response" member. The request uses the same nesting as the
 * light's get reply, with the values under "Response" and the colours under "rgb". Without a local
 * address nothing is sent and the result is false. The local status is never changed here.
 */
package com.espressif.iot.model.action.local.sta.especial.light;

import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceLight;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the colour and frequency ({"Response":{"freq", "rgb":{"red", "green", "blue"}}}) of the
 * light on the LAN.
 */
public class EspActionLocalLightPostStatus extends EspLocalDeviceActionAbs<Boolean> implements
    EspActionLocalLightPostStatusInt
{
    private static final String TAG = "EspActionLocalLightPostStatus";
    
    private final EspDeviceLight mDeviceLight;
    
    public EspActionLocalLightPostStatus(EspDeviceLight deviceLight)
    {
        super(deviceLight);
        mDeviceLight = deviceLight;
    }
    
    @Override
    public Boolean action()
    {
        String url = getLocalUrl("light");
        EspStatusLight status = mDeviceLight.getStatusLight();
        JSONObject json = new JSONObject();
        try
        {
            JSONObject rgb =
                new JSONObject().put("red", status.getRed()).put("green", status.getGreen()).put("blue", status.getBlue());
            // For frequency 100 and colour 255, 0, 0 the body is
            // {"Response":{"freq":100,"rgb":{"red":255,"green":0,"blue":0}}}.
            json.put("Response", new JSONObject().put("freq", status.getFrequency()).put("rgb", rgb));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result = url == null ? null : administrator.restPostJSONSyn(url, json);
        return result != null && result.has("Response");
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionLocalLightPostStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionLocalLightPostStatus()
    {
        return execute();
    }
}
