/*
 * Builds a datapoint from the device's current light status and posts it to the stream the get
 * action reads, with delivery to the device requested in the query. The request is authorised with
 * the device key, not the user key. Success is whatever isStatusOK says about the reply. The local
 * status is sent as it stands and is never changed here, whether the post works or not.
 */
package com.espressif.iot.model.action.internet.especial.light;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceLight;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the light's colour and frequency as a datapoint ({"x": red, "y": green, "z": blue, "k":
 * frequency}) that the cloud delivers to it.
 */
public class EspActionInternetLightPostStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetLightPostStatusInt
{
    private static final String TAG = "EspActionInternetLightPostStatus";
    
    private final EspDeviceLight mDeviceLight;
    
    public EspActionInternetLightPostStatus(EspDeviceLight deviceLight)
    {
        super(deviceLight);
        mDeviceLight = deviceLight;
    }
    
    @Override
    public Boolean action()
    {
        EspStatusLight status = mDeviceLight.getStatusLight();
        JSONObject json = new JSONObject();
        try
        {
            // For red 255, green 128, blue 0 and frequency 100 the body is
            // {"datapoint":{"x":255,"y":128,"z":0,"k":100}}.
            json.put("datapoint", new JSONObject().put("x", status.getRed())
                .put("y", status.getGreen())
                .put("z", status.getBlue())
                .put("k", status.getFrequency()));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result =
            administrator.restPostJSONSyn(EspActionInternetLightGetStatus.URL + "?deliver_to_device=true",
                json,
                "Authorization",
                "token " + mDeviceLight.getDeviceKey());
        return isStatusOK(result);
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetLightPostStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetLightPostStatus()
    {
        return execute();
    }
}
