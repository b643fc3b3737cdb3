/*
 * Asks the light on the LAN for its colour and frequency through the "light" local address and
 * copies them into the device's light status. Each step of the reply is checked for null in turn,
 * so a missing address, no reply, no "Response" object or no "rgb" object each end in false with
 * the status unchanged.
 */
package com.espressif.iot.model.action.local.sta.especial.light;

import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceLight;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Gets the colour and frequency ({"Response":{"freq", "rgb":{"red", "green", "blue"}}}) from the
 * light on the LAN.
 */
public class EspActionLocalLightGetStatus extends EspLocalDeviceActionAbs<Boolean> implements
    EspActionLocalLightGetStatusInt
{
    private static final String TAG = "EspActionLocalLightGetStatus";
    
    private final EspDeviceLight mDeviceLight;
    
    public EspActionLocalLightGetStatus(EspDeviceLight deviceLight)
    {
        super(deviceLight);
        mDeviceLight = deviceLight;
    }
    
    @Override
    public Boolean action()
    {
        String url = getLocalUrl("light");
        JSONObject result = url == null ? null : administrator.restGetJSONSyn(url);
        JSONObject response = result == null ? null : result.optJSONObject("Response");
        JSONObject rgb = response == null ? null : response.optJSONObject("rgb");
        if (rgb == null)
        {
            return false;
        }
        EspStatusLight status = mDeviceLight.getStatusLight();
        // Only "rgb" is required; a missing "freq" or colour member becomes 0, so
        // {"Response":{"rgb":{"red":10}}} sets red to 10 and frequency, green and blue to 0.
        status.setFrequency(response.optInt("freq"));
        status.setRed(rgb.optInt("red"));
        status.setGreen(rgb.optInt("green"));
        status.setBlue(rgb.optInt("blue"));
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionLocalLightGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionLocalLightGetStatus()
    {
        return execute();
    }
}
