/*
 * Wraps each list value in its own single-key JSON object and gathers those objects, in list
 * order, into a JSON array.
 */
package com.espressif.iot.util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONArrayUtil
{
    
    public static JSONArray createJSONArray(String key, List<Object> valueList)
    {
        JSONArray jsonArray = new JSONArray();
        for (Object value : valueList)
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put(key, value);
                jsonArray.put(jsonObject);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        
        return jsonArray;
    }
    
}
