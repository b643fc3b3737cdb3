/*
 * Deletes the device's key on the server with a POST that carries method=DELETE in the query, an
 * empty body and the device key as the Authorization token. The response's status field decides
 * the result. Both 200 and 403 count as deleted; anything else, including a null response or a
 * missing field, counts as not deleted.
 */
package com.espressif.iot.model.action.internet.common.device;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EspActionInternetDeviceDelete extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetDeviceDeleteInt
{
    
    private static final String TAG = "EspActionInternetDevicesDelete";
    
    public EspActionInternetDeviceDelete(EspDeviceAbs iotDevice)
    {
        super(iotDevice);
    }
    
    @Override
    public Boolean action()
    {
        return deleteDevice();
    }
    
    public boolean deleteDevice()
    {
        boolean isDeleted = false;
        String headerKey = "Authorization";
        String headerValue = "token " + mIOTDevice.getDeviceKey();
        JSONObject result =
            administrator.restPostJSONSyn("https://iot.vendor.example//v1/key/?method=DELETE", null,
                headerKey, headerValue);
        // Stays -1 when there is no response or no parsable status, which falls through to false.
        int statusCode = -1;
        if (result != null)
        {
            try
            {
                statusCode = Integer.parseInt(result.getString("status"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // 403 is accepted alongside 200, so a 403 response also reports true.
        if (200 == statusCode || 403 == statusCode)
        {
            Logger.d(TAG, "Delete devices success!!");
            isDeleted = true;
        }
        return isDeleted;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "Delete devices failed!!");
    }

    @Override
    public Boolean doActionInternetDeviceDelete()
    {
        return execute();
    }
}
