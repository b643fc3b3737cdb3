/*
 * Repeating timer that fires every mPeriod minutes, serialised with a numeric "period" field.
 * createDeviceTimer builds it when an entry's type is TYPE, and toJSONObject writes it back
 * through putTime.
 */
package com.espressif.iot.model.devicetimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs its action every period, in minutes.
 */
public class DeviceLoopPeriodTimer extends DeviceTimer
{
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE = "LOOP_PERIOD";
    
    private final int mPeriod;
    
    public DeviceLoopPeriodTimer(long id, String action, int period)
    {
        super(id, action);
        // Stored as given, with no check for zero or negative periods.
        mPeriod = period;
    }
    
    @Override
    public String getTimerType()
    {
        return TYPE;
    }
    
    @Override
    protected void putTime(JSONObject json)
        throws JSONException
    {
        // Written as a JSON number, which matches the getInt that createDeviceTimer uses when
        // reading it back.
        json.put("period", mPeriod);
    }
    
    @Override
    public String toString()
    {
        return "every " + mPeriod + " min: " + getAction();
    }
}
