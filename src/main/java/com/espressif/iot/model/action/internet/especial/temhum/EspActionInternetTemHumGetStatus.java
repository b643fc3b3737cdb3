/*
 * Holds the newest-datapoint helper, which this action and the gas siren action both use, and
 * applies it to a temperature-humidity device. The helper asks the device's stream for one row at
 * offset zero over the range from TimeUtil.getOriginTime to TimeUtil.getLastTime, and returns that
 * row or null. action() passes the row to EspDataAbs.createOriginData for the TEMPERATURE type and
 * sets the result as the device's status. No row, or any exception, gives false and leaves the
 * status unchanged.
 */
package com.espressif.iot.model.action.internet.especial.temhum;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.device.EspDeviceTemHum;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets the newest temperature and humidity datapoint of the device's stream into its status.
 */
public class EspActionInternetTemHumGetStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetTemHumGetStatusInt
{
    private static final String TAG = "EspActionInternetTemHumGetStatus";
    
    private final EspDeviceTemHum mDeviceTemHum;
    
    public EspActionInternetTemHumGetStatus(EspDeviceTemHum deviceTemHum)
    {
        super(deviceTemHum);
        mDeviceTemHum = deviceTemHum;
    }
    
    /**
     * The first of the datapoints over all time, which the server gives newest first
     * 
     * @return the datapoint, or null when none came
     */
    public static JSONObject getNewestDatapoint(Administrator administrator, EspDeviceAbs device)
    {
        // offset=0 together with row_count=1 limits the reply to its first row.
        String url =
            device.getUrlGet() + "?offset=0&row_count=1&start=" + TimeUtil.getOriginTime() + "&end="
                + TimeUtil.getLastTime();
        JSONObject result =
            administrator.restGetJSONSyn(url,
                Arrays.asList("Authorization", "Time-Zone"),
                Arrays.asList("token " + device.getDeviceKey(), "Epoch"));
        // No reply, a status other than 200 or a missing "datapoints" array each give null; an
        // empty array also gives null, because optJSONObject(0) returns null past the end.
        JSONArray datapoints = result == null || result.optInt("status") != 200 ? null : result.optJSONArray("datapoints");
        return datapoints == null ? null : datapoints.optJSONObject(0);
    }
    
    @Override
    public Boolean action()
    {
        JSONObject datapoint = getNewestDatapoint(administrator, mDeviceTemHum);
        try
        {
            if (datapoint != null)
            {
                mDeviceTemHum.getStatusTemHum().setStatus((EspStatusTemHum)EspDataAbs.createOriginData(datapoint,
                    EspTypeEnum.TEMPERATURE));
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetTemHumGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetTemHumGetStatus()
    {
        return execute();
    }
}
