/*
 * Device model for the gas sensor with a siren, which reads its status over the internet only. It
 * holds the last status given to setStatusGasSiren and serves it from getStatusGasSiren. The
 * generic device GET entry point delegates to the gas siren GET action built around this device,
 * so both calls do the same work.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.model.action.internet.especial.gassiren.EspActionInternetGasSirenGetStatus;
import com.espressif.iot.model.action.internet.especial.gassiren.EspActionInternetGasSirenGetStatusInt;
import com.espressif.iot.model.status.EspStatusGasSiren;

/**
 * Gas sensor with a siren that only reads status over the internet. The generic internet GET is
 * routed to the specific one.
 */
public class EspDeviceGasSiren extends EspDeviceData implements EspActionInternetGasSirenGetStatusInt
{
    /**
     * The fixed datapoint address for gas readings, returned by getUrlGet.
     */
    private static final String URL_GET = "https://iot.espressif.cn/v1/datastreams/gas/datapoints/";
    
    private EspStatusGasSiren mStatusGasSiren;
    
    @Override
    public String getUrlGet()
    {
        return URL_GET;
    }
    
    public void setStatusGasSiren(EspStatusGasSiren statusGasSiren)
    {
        mStatusGasSiren = statusGasSiren;
    }
    
    public EspStatusGasSiren getStatusGasSiren()
    {
        return mStatusGasSiren;
    }
    
    @Override
    public Boolean doActionInternetDeviceGetStatus()
    {
        // Callers of the generic status read reach the gas-specific action through this
        // delegation.
        return doActionInternetGasSirenGetStatus();
    }
    
    @Override
    public Boolean doActionInternetGasSirenGetStatus()
    {
        EspActionInternetGasSirenGetStatusInt action = new EspActionInternetGasSirenGetStatus(this);
        return action.doActionInternetGasSirenGetStatus();
    }
    
    @Override
    public String toString()
    {
        // Expects setStatusGasSiren to have run first, since the status is dereferenced with no
        // null check.
        return "EspDeviceGasSiren " + mStatusGasSiren.toString();
    }
}
