/*
 * Weekly timer that fires on listed weekdays at a set time of day. Both values are kept as raw
 * strings and putTime writes them as "weekdays" and "time". createDeviceTimer builds this timer
 * from an entry of type TYPE that carries both fields.
 */
package com.espressif.iot.model.devicetimer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs its action on some days of the week ("1,3,5", Monday = 1) at a time of day ("HH:mm").
 */
public class DeviceLoopWeekTimer extends DeviceTimer
{
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE = "LOOP_IN_WEEK";
    
    private final String mWeekdays;
    
    private final String mTime;
    
    public DeviceLoopWeekTimer(long id, String action, String weekdays, String time)
    {
        super(id, action);
        // Both strings are stored as given, with no parsing, so a malformed day list goes out
        // unchanged.
        mWeekdays = weekdays;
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
        // createDeviceTimer requires both keys when reading back, so both must be written for a
        // round trip to work.
        json.put("weekdays", mWeekdays);
        json.put("time", mTime);
    }
    
    @Override
    public String toString()
    {
        return "weekdays " + mWeekdays + " at " + mTime + ": " + getAction();
    }
}
