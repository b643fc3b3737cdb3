/*
 * Asks the server for a share key on the device and stores it on the device. action() clears the
 * old share key, calls genShareKey with the device key as the owner token, and saves whatever
 * comes back, so the device holds null after any failure. genShareKey posts a fixed name with
 * scope "device" and returns the response's token only when the status field is 200.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceGenShareKey extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceGenShareKeyInt
{
    
    private static final String TAG = "EspActionInternetDeviceGenShareKey";
    
    public EspActionInternetDeviceGenShareKey(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }

    private String genShareKey(String ownerKey)
    {
        String headerKey = "Authorization";
        String headerValue = "token " + ownerKey;// header
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("name", "share test name");
            jsonObject.put("scope", "device");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        JSONObject result =
            administrator.restPostJSONSyn("https://iot.vendor.example/v1/key/share/", jsonObject, headerKey,
                headerValue);
        int status = -1;
        if (result != null)
        {
            try
            {
                status = Integer.parseInt(result.getString("status"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        // Stays null for a non-200 status and also when a 200 response lacks a token field.
        String shareKey = null;
        if (200 == status)
        {
            Logger.d(TAG, "shareDevice() ok");
            try
            {
                shareKey = result.getString("token");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.w(TAG, "shareDevice() err");
        }
        return shareKey;
    }

    @Override
    public Boolean action()
    {
        // Clear old shareKey
        mIOTDevice.setShareKey(null);
        
        String shareKey = genShareKey(mIOTDevice.getDeviceKey());
        
        // Save new shareKey
        mIOTDevice.setShareKey(shareKey);
        
        // True exactly when a token was received; the share key field then holds that token, and
        // clearing it first means a failure cannot leave an older key in place.
        return shareKey != null ? true : false;
    }

    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceGenShareKey actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceGenShareKey()
    {
        return execute();
    }
}
