/*
 * Renames a device on the server and, once the server accepts, in the local database. edit() sends
 * {"device": {"name": ...}} by POST with method=PUT, using the name already set on the device and
 * the device key as the token. A status of 200 triggers saveDeviceInLocalDB, which stores the same
 * name under the device id. The caller must set the new name on the device before running the
 * action.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceEdit extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceEditInt
{
    
    private static final String TAG = "EspActionInternetDeviceEdit";
    
    public EspActionInternetDeviceEdit(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }

    private void saveDeviceInLocalDB()
    {
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        
        // Store the device name into local DB
        long deviceId = mIOTDevice.getDeviceId();
        String deviceName = mIOTDevice.getDeviceName();
        iotDBManager.editDeviceName(deviceId, deviceName);
    }
    
    private boolean edit()
    {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectDeviceName = new JSONObject();
        String headerKey = "Authorization";
        String headerValue = "token " + mIOTDevice.getDeviceKey();// header
        String name = mIOTDevice.getDeviceName();
        
        try
        {
            jsonObjectDeviceName.put("name", name);
            jsonObject.put("device", jsonObjectDeviceName);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }
        
        JSONObject result =
            administrator.restPostJSONSyn("https://iot.vendor.example/v1/device/?method=PUT", jsonObject,
                headerKey, headerValue);
        // -1 marks a missing response or status field and leads to false.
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
        // The local copy is written only after a 200, so a failed request leaves the stored name
        // unchanged.
        if (200 == status)
        {
            saveDeviceInLocalDB();
            Logger.d(TAG, "edit() ok");
            return true;
        }
        Logger.w(TAG, "edit() err");
        return false;
    }

    @Override
    public Boolean action()
    {
        return edit();
    }

    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceEdit actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceEdit()
    {
        return execute();
    }
}
