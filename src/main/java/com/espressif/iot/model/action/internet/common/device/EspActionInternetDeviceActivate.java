/*
 * Activates a device on the server by exchanging the user's temporary token for a device key.
 * authorize() posts the temporary token with the user key in the Authorization header and requires
 * a "key" object in the checked response. It then copies that object's owner flag, device id and
 * token onto the device. It returns false when the response check fails or a JSON field is
 * missing.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceActivate extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceActivateInt
{
    private static final String TAG = "EspActionInternetDeviceActivate";
    
    public EspActionInternetDeviceActivate(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    private boolean authorize()
    {
        String headerKey = "Authorization";
        // The header carries the user key while the body carries the temporary token; both are
        // read from the User singleton.
        String headerValue = "token " + User.getInstance().getUserKey();// header
        // content
        JSONObject jsonObject = new JSONObject();
        String tempToken = User.getInstance().getTempToken();
        try
        {
            jsonObject.put("token", tempToken);
            JSONObject result =
                administrator.restPostJSONSyn("https://iot.vendor.example/v1/key/authorize/", jsonObject, headerKey,
                    headerValue);
            
            List<String> keyList = new ArrayList<String>();
            keyList.add("key");
            // The list names the objects that must be present; checkRestResponse exposes them
            // through jsonObjectMap when suc is true.
            EspInternetActionAbs.JSONResponse jsonResponse = checkRestResponse(result, keyList, true);
            
            if (jsonResponse.suc)
            {
                Logger.d(TAG, "authorized() suc");
                JSONObject key = jsonResponse.jsonObjectMap.get("key");
                String token = key.getString("token");
                boolean is_owner_key = false;
                // The owner flag arrives as a string; only a value of 1 makes the device an owner,
                // and any other number leaves it false.
                if (Integer.parseInt(key.getString("is_owner_key")) == 1)
                    is_owner_key = true;
                mIOTDevice.setIsOwner(is_owner_key);
                // The owner flag is already set before device_id is read, so a missing device_id
                // leaves the owner flag updated but the id and key unchanged.
                long id = Long.parseLong(key.getString("device_id"));
                mIOTDevice.setDeviceId(id);
                mIOTDevice.setDeviceKey(token);
                return true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        Logger.w(TAG, "authorize() fail");
        return false;
    }

    @Override
    public Boolean action()
    {
        return authorize();
    }

    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceActivate actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceActivate()
    {
        return execute();
    }
}
