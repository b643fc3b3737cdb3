/*
 * Template for cloud actions. Subclasses implement action() to make the request and actionFailed()
 * to react to failure, and callers go through execute(). execute treats null, Boolean.FALSE, or an
 * ActionResultAbs whose flag is unset as failure. checkRestResponse and isStatusOK give every
 * subclass the same way to vet a JSON reply from the shared Administrator before reading it.
 */
package com.espressif.iot.model.action;

import com.espressif.iot.model.manager.Administrator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Action talking to the device cloud. {@link #execute()} runs {@link #action()} and calls
 * {@link #actionFailed()} when it fails (false, null, or a result not executed successfully).
 * 
 * @param <T> the return type of the action.
 */
public abstract class EspInternetActionAbs<T>
{
    protected Administrator administrator = Administrator.getInstance();
    
    public abstract T action();
    
    public abstract void actionFailed();
    
    public T execute()
    {
        T result = action();
        // After actionFailed the result is still returned, so callers see the false, the null, or
        // the unset result object itself.
        if (result == null || Boolean.FALSE.equals(result)
            || (result instanceof ActionResultAbs && !((ActionResultAbs)result).isExecutedSuc()))
        {
            actionFailed();
        }
        return result;
    }
    
    /**
     * The objects a response is checked for. suc is true when the response came, (if asked) its
     * status is 200, and it holds each key as a JSON object; jsonObjectMap then maps the keys to them.
     */
    public static class JSONResponse
    {
        public boolean suc = false;
        
        public Map<String, JSONObject> jsonObjectMap = new HashMap<String, JSONObject>();
    }
    
    protected JSONResponse checkRestResponse(JSONObject result, List<String> keyList, boolean isStatusChecked)
    {
        JSONResponse response = new JSONResponse();
        // optInt gives 0 when "status" is absent, so a reply without a status fails whenever the
        // status is checked.
        if (result == null || (isStatusChecked && result.optInt("status") != 200))
        {
            return response;
        }
        for (String key : keyList)
        {
            JSONObject value = result.optJSONObject(key);
            if (value == null)
            {
                // Stops at the first key that is missing or not a JSON object and leaves suc
                // false; the map may already hold the keys checked before it.
                return response;
            }
            response.jsonObjectMap.put(key, value);
        }
        response.suc = true;
        return response;
    }
    
    /** Whether the response came and its status is 200 */
    protected boolean isStatusOK(JSONObject result)
    {
        // An empty key list means only null and the status are checked: {"status":200} gives true,
        // while {"status":404} or a null reply gives false.
        return checkRestResponse(result, Collections.<String> emptyList(), true).suc;
    }
}
