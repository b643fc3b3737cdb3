/*
 * Reads the user's key list with the user key, then makes one device request per listed key, each
 * authorised with that key's own token. Devices are gathered in a fresh list, and that list
 * replaces the user's synchronized list only after every key has produced a device, so any failure
 * leaves the previous list in place. Each device is built by
 * EspActionInternetDevicesSynchronizeFromServer.createDevice from the device record, the key
 * object and the user id.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older synchronization: gets the user's keys, then the device record of each key, and puts the
 * devices in the user's synchronized list. It fails when one record can't be had.
 */
public class OldEspActionInternetDevicesSynchronizeFromServer extends EspInternetActionAbs<Boolean> implements
    OldEspActionInternetDevicesSynchronizeFromServerInt
{
    private static final String TAG = "OldEspActionInternetDevicesSynchronizeFromServer";
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject result =
            administrator.restGetJSONSyn("https://iot.vendor.example/v1/user/keys/", "Authorization", "token "
                + user.getUserKey());
        if (!isStatusOK(result))
        {
            return false;
        }
        // A CopyOnWriteArrayList lets other threads iterate the list, once it is set on the User,
        // without a ConcurrentModificationException.
        List<EspDeviceGeneric> deviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();
        try
        {
            // getJSONArray and getString throw JSONException when "keys" or a key's "token" is
            // missing; the catch below turns that into a failure of the whole run.
            JSONArray keys = result.getJSONArray("keys");
            for (int i = 0; i < keys.length(); i++)
            {
                JSONObject key = keys.getJSONObject(i);
                JSONObject deviceResult =
                    administrator.restGetJSONSyn("https://iot.vendor.example/v1/device/", "Authorization", "token "
                        + key.getString("token"));
                JSONResponse response = checkRestResponse(deviceResult, Collections.singletonList("device"), true);
                if (!response.suc)
                {
                    // One failed device request ends the loop; with three keys and the second
                    // failing, the device already built for the first is discarded as well.
                    return false;
                }
                deviceList.add(EspActionInternetDevicesSynchronizeFromServer.createDevice(response.jsonObjectMap.get("device"),
                    key,
                    user.getUserId()));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        user.setDeviceSynchronizedList(deviceList);
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "OldEspActionInternetDevicesSynchronizeFromServer actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDevicesSynchronizeFromServerOld()
    {
        return execute();
    }
}
