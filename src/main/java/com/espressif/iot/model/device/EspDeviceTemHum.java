/*
 * Represents a temperature and humidity device that supports only an internet status read. The
 * generic internet GET call is routed to its own tem-hum action, and getUrlGet returns a fixed
 * endpoint instead of throwing.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.model.action.internet.especial.temhum.EspActionInternetTemHumGetStatus;
import com.espressif.iot.model.action.internet.especial.temhum.EspActionInternetTemHumGetStatusInt;
import com.espressif.iot.model.status.EspStatusTemHum;

public class EspDeviceTemHum extends EspDeviceData implements EspActionInternetTemHumGetStatusInt
{
    
    /**
     * The same constant endpoint is returned by getUrlGet for every instance.
     */
    private static final String URL_GET = "https://iot.espressif.cn/v1/datastreams/tem_hum/datapoints/";
    private EspStatusTemHum mStatusTemHum;
    
    @Override
    public String getUrlGet()
    {
        return URL_GET;
    }

    public void setStatusTemHum(EspStatusTemHum statusTemHum)
    {
        mStatusTemHum = statusTemHum;
    }
    
    public EspStatusTemHum getStatusTemHum()
    {
        return mStatusTemHum;
    }

    /**
     * Overriding the generic GET means callers that only know the base type reach the tem-hum
     * action instead of an exception.
     */
    @Override
    public Boolean doActionInternetDeviceGetStatus()
    {
        return doActionInternetTemHumGetStatus();
    }

    @Override
    public Boolean doActionInternetTemHumGetStatus()
    {
        EspActionInternetTemHumGetStatusInt action = new EspActionInternetTemHumGetStatus(this);
        return action.doActionInternetTemHumGetStatus();
    }
    
    @Override
    public String toString()
    {
        return "EspDeviceTemHum " + mStatusTemHum.toString();
    }
}
