/*
 * Fetches the single newest datapoint through the helper on the temperature-humidity action, using
 * this device's stream and key. EspDataAbs.createOriginData turns the datapoint into status data
 * for the GAS_SIREN type, and the result is set on the device's gas siren status. Any failure,
 * including no datapoint, returns false and leaves the status untouched.
 */
package com.espressif.iot.model.action.internet.especial.gassiren;

import com.espressif.iot.model.action.EspInternetDeviceActionAbs;
import com.espressif.iot.model.action.internet.especial.temhum.EspActionInternetTemHumGetStatus;
import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.device.EspDeviceGasSiren;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Gets the newest gas datapoint of the device's stream into its status.
 */
public class EspActionInternetGasSirenGetStatus extends EspInternetDeviceActionAbs<Boolean> implements
    EspActionInternetGasSirenGetStatusInt
{
    private static final String TAG = "EspActionInternetGasSirenGetStatus";
    
    private final EspDeviceGasSiren mDeviceGasSiren;
    
    public EspActionInternetGasSirenGetStatus(EspDeviceGasSiren deviceGasSiren)
    {
        super(deviceGasSiren);
        mDeviceGasSiren = deviceGasSiren;
    }
    
    @Override
    public Boolean action()
    {
        JSONObject datapoint = EspActionInternetTemHumGetStatus.getNewestDatapoint(administrator, mDeviceGasSiren);
        try
        {
            if (datapoint != null)
            {
                // The cast needs createOriginData to return an EspStatusGasSiren for this type; a
                // ClassCastException or any other exception is caught below and gives false.
                mDeviceGasSiren.getStatusGasSiren().setStatus((EspStatusGasSiren)EspDataAbs.createOriginData(datapoint,
                    EspTypeEnum.GAS_SIREN));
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
        Logger.w(TAG, "EspActionInternetGasSirenGetStatus actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetGasSirenGetStatus()
    {
        return execute();
    }
}
