/*
 * Fetches the user's devices with the user key as the token. An EspDeviceGeneric is built from
 * each entry and its nested "key" object, and the full list goes to
 * User.setDeviceSynchronizedList. The list is set only when every entry has parsed. A JSON error
 * or a reply without status 200 returns false and leaves the user's earlier list in place, and
 * execute then logs the failure.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the user's devices, each with the user's key of it, in one request, and puts them in the
 * user's synchronized list.
 */
public class EspActionInternetDevicesSynchronizeFromServer extends EspInternetActionAbs<Boolean> implements
    EspActionInternetDevicesSynchronizeFromServerInt
{
    private static final String TAG = "EspActionInternetDevicesSynchronizeFromServer";
    
    /**
     * @param device {"id", "bssid", "name", "ptype", "rom_version", "latest_rom_version"}
     * @param key {"token", "is_owner_key": "1" for the owner}
     */
    static EspDeviceGeneric createDevice(JSONObject device, JSONObject key, long userId)
        throws JSONException
    {
        EspTypeDevice type = new EspTypeDevice();
        // The numeric ptype is turned into the type string through EspTypeDevice.setTypeBySerial.
        type.setTypeBySerial(device.getInt("ptype"));
        return EspDeviceGeneric.createDevice(device.getString("bssid"),
            device.optString("name"),
            type.getTypeString(),
            key.getInt("is_owner_key") == 1,
            key.getString("token"),
            device.getLong("id"),
            userId,
            device.optString("rom_version", null),
            device.optString("latest_rom_version", null));
    }
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject result =
            administrator.restGetJSONSyn("https://iot.vendor.example/v1/user/devices/", "Authorization", "token "
                + user.getUserKey());
        if (!isStatusOK(result))
        {
            return false;
        }
        // A CopyOnWriteArrayList lets other threads iterate the list without a
        // ConcurrentModificationException if it is changed later.
        List<EspDeviceGeneric> deviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();
        try
        {
            JSONArray devices = result.getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++)
            {
                JSONObject device = devices.getJSONObject(i);
                // Every entry must carry its own "key" object; one missing key object fails the
                // whole synchronization.
                deviceList.add(createDevice(device, device.getJSONObject("key"), user.getUserId()));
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
        Logger.w(TAG, "EspActionInternetDevicesSynchronizeFromServer actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDevicesSynchronizeFromServer()
    {
        return execute();
    }
}
