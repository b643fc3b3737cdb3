/*
 * Reads the light's datapoint with the device's own key and copies the four values into its light
 * status, but only when the reply carries a "datapoint" object. The stream address is a
 * package-level constant, so the post action in this package writes to the same stream.
 */
package com.espressif.iot.model.action.internet.especial.light;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceLight;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.util.Logger;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Gets the light's newest datapoint ({"x": red, "y": green, "z": blue, "k": frequency}) from the
 * cloud into its status.
 */
public class EspActionInternetLightGetStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetLightGetStatusInt
{
    private static final String TAG = "EspActionInternetLightGetStatus";
    
    /**
     * Package-private so that EspActionInternetLightPostStatus can reuse it and append the
     * delivery query.
     */
    static final String URL = "https://iot.espressif.cn/v1/datastreams/light/datapoint/";
    
    private final EspDeviceLight mDeviceLight;
    
    public EspActionInternetLightGetStatus(EspDeviceLight deviceLight)
    {
        super(deviceLight);
        mDeviceLight = deviceLight;
    }
    
    @Override
    public Boolean action()
    {
        JSONObject result =
            administrator.restGetJSONSyn(URL, "Authorization", "token " + mDeviceLight.getDeviceKey());
        JSONResponse response = checkRestResponse(result, Collections.singletonList("datapoint"), true);
        if (response.suc)
        {
            JSONObject datapoint = response.jsonObjectMap.get("datapoint");
            EspStatusLight status = mDeviceLight.getStatusLight();
            // optInt gives 0 for a missing key, so a datapoint of {"x": 255} sets red to 255 and
            // green, blue and frequency to 0.
            status.setRed(datapoint.optInt("x"));
            status.setGreen(datapoint.optInt("y"));
            status.setBlue(datapoint.optInt("z"));
            status.setFrequency(datapoint.optInt("k"));
        }
        // On failure the status keeps its previous values.
        return response.suc;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetLightGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetLightGetStatus()
    {
        return execute();
    }
}
