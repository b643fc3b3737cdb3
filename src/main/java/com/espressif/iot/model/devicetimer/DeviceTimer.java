/*
 * Base of the device timers: it holds the id and the action string, and converts a timer to and
 * from one server JSON entry. toJSONObject writes the shared fields and then asks the subclass for
 * its time fields through putTime. createDeviceTimer reads the "type" key to pick the subclass.
 * All fields are final, so a timer never changes after it is created.
 */
package com.espressif.iot.model.devicetimer;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A timer of a device, as the server keeps it in its humanized form: {"id", "type", "action", and
 * the time fields of the type}. A timer not yet on the server has id 0 and goes out without one.
 */
public abstract class DeviceTimer implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private final long mId;
    
    private final String mAction;
    
    protected DeviceTimer(long id, String action)
    {
        mId = id;
        mAction = action;
    }
    
    public long getId()
    {
        return mId;
    }
    
    protected String getAction()
    {
        return mAction;
    }
    
    /** @return "FIXEDTIME", "LOOP_PERIOD" or "LOOP_IN_WEEK" */
    public abstract String getTimerType();
    
    /**
     * Subclasses add only their own time keys; the shared keys are already in json when this runs.
     */
    protected abstract void putTime(JSONObject json)
        throws JSONException;
    
    public JSONObject toJSONObject()
        throws JSONException
    {
        JSONObject json = new JSONObject();
        // Leaving out id 0 marks a timer as new. createDeviceTimer reads a missing id back as 0,
        // so the round trip keeps the value.
        if (mId != 0)
        {
            json.put("id", mId);
        }
        json.put("type", getTimerType());
        json.put("action", mAction);
        // Called last, so a subclass key with the same name as a shared key would overwrite it.
        putTime(json);
        return json;
    }
    
    /** The timer of one entry of the server's "timers" array */
    public static DeviceTimer createDeviceTimer(JSONObject json)
        throws JSONException
    {
        // optLong returns 0 when "id" is absent, which matches toJSONObject leaving out id 0.
        long id = json.optLong("id");
        String type = json.getString("type");
        String action = json.getString("action");
        // An exact, case-sensitive match against each subclass's TYPE constant.
        if (type.equals(DeviceFixedTimer.TYPE))
        {
            return new DeviceFixedTimer(id, action, json.getString("time"));
        }
        if (type.equals(DeviceLoopPeriodTimer.TYPE))
        {
            return new DeviceLoopPeriodTimer(id, action, json.getInt("period"));
        }
        if (type.equals(DeviceLoopWeekTimer.TYPE))
        {
            return new DeviceLoopWeekTimer(id, action, json.getString("weekdays"), json.getString("time"));
        }
        // An entry of unknown type fails with a JSONException, like an entry missing a required
        // key.
        throw new JSONException("unknown timer type " + type);
    }
}
