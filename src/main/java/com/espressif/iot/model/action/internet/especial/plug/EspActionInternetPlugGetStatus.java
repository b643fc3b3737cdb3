/*
 * Reads the plug's datapoint with the device key and sets the plug's on state from its "x" value,
 * but only when the reply carries a "datapoint" object. The stream address is a package-level
 * constant, so the post action writes to the same stream. A failed read leaves the status as it
 * was.
 */
package com.espressif.iot.model.action.internet.especial.plug;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDevicePlug;
import com.espressif.iot.util.Logger;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Gets the plug's newest switch datapoint ({"x": 1 on, 0 off}) from the cloud into its status.
 */
public class EspActionInternetPlugGetStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetPlugGetStatusInt
{
    private static final String TAG = "EspActionInternetPlugGetStatus";
    
    static final String URL = "https://iot.espressif.cn/v1/datastreams/plug-status/datapoint/";
    
    private final EspDevicePlug mDevicePlug;
    
    public EspActionInternetPlugGetStatus(EspDevicePlug devicePlug)
    {
        super(devicePlug);
        mDevicePlug = devicePlug;
    }
    
    @Override
    public Boolean action()
    {
        JSONObject result =
            administrator.restGetJSONSyn(URL, "Authorization", "token " + mDevicePlug.getDeviceKey());
        JSONResponse response = checkRestResponse(result, Collections.singletonList("datapoint"), true);
        if (response.suc)
        {
            // Only an "x" of exactly 1 means on; 0, a missing "x" (read as 0) or any other number
            // such as 2 all mean off.
            mDevicePlug.getStatusPlug().setIsOn(response.jsonObjectMap.get("datapoint").optInt("x") == 1);
        }
        return response.suc;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetPlugGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetPlugGetStatus()
    {
        return execute();
    }
}
