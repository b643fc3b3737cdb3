/*
 * One-shot timer that fires at a single date and time, serialised with a "time" field.
 * createDeviceTimer builds it from a server entry whose type equals TYPE, and toJSONObject writes
 * it back through putTime.
 */
package com.espressif.iot.model.devicetimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs its action once, at a date and time ("yyyy-MM-dd HH:mm:ss").
 */
public class DeviceFixedTimer extends DeviceTimer
{
    private static final long serialVersionUID = 1L;
    
    /**
     * createDeviceTimer compares entries against this string exactly, case included.
     */
    public static final String TYPE = "FIXEDTIME";
    
    private final String mTime;
    
    public DeviceFixedTimer(long id, String action, String time)
    {
        super(id, action);
        mTime = time;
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
        // The time text goes out exactly as given; nothing here checks or parses it.
        json.put("time", mTime);
    }
    
    @Override
    public String toString()
    {
        return "at " + mTime + ": " + getAction();
    }
}
