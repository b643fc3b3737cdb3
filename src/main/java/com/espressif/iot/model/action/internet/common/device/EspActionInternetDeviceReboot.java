/*
 * Sends a reboot command to a device through the cloud RPC endpoint and reports success only when
 * the reply's status field equals HTTP 200. The request is a synchronous GET through the inherited
 * administrator, authenticated with the device key.
 */
package com.espressif.iot.model.action.internet.common.device;

import java.net.HttpURLConnection;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceReboot extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceRebootInt
{
    private static final String TAG = EspActionInternetDeviceReboot.class.getSimpleName();
    
    public EspActionInternetDeviceReboot(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    private boolean reboot()
    {
        String headerKey = "Authorization";
        // The header value has the form "token " followed by the device key, for example "token
        // abc123".
        String headerValue = "token " + mIOTDevice.getDeviceKey();
        JSONObject result =
            administrator
                .restGetJSONSyn(
                    "https://iot-cloud.example/v1/device/rpc/?deliver_to_device=true&action=sys_reboot",
                    headerKey,
                    headerValue);
        
        // The -1 sentinel means a null reply, or a reply without a readable status, falls through
        // to the failure branch.
        int status = -1;
        if (result != null)
        {
            try
            {
                // The status comes back as a string and is parsed, so a reply of "200" gives 200
                // and counts as success.
                status = Integer.parseInt(result.getString("status"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        boolean success;
        if (HttpURLConnection.HTTP_OK == status)
        {
            Logger.d(TAG, "reboot() ok");
            success = true;
        }
        else
        {
            Logger.w(TAG, "reboot() err");
            success = false;
        }
        return success;
    }
    
    @Override
    public Boolean action()
    {
        return reboot();
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDeviceReboot actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDeviceReboot()
    {
        return execute();
    }
    
}
