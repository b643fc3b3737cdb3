/*
 * Static get and put of booleans, strings and longs in one private preferences file. Every call
 * looks up the application again through ActivityThread.currentApplication, so no Context is kept.
 * A failed lookup becomes a RuntimeException.
 */
package com.espressif.iot.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file TagUtil.SHARE_USER_INFO. It finds the
 * application of the process itself, so callers (User.init, the login screens) hand over no Context.
 */
public class ConfigUtil
{
    private static SharedPreferences getPreferences()
    {
        Context context;
        try
        {
            // ActivityThread is not in the public SDK, so it is reached by name through
            // reflection.
            context = (Context)Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
        catch (Exception e)
        {
            throw new RuntimeException("ConfigUtil can't find the application", e);
        }
        return context.getSharedPreferences(TagUtil.SHARE_USER_INFO, Context.MODE_PRIVATE);
    }
    
    public static boolean getBoolean(String key, boolean defValue)
    {
        return getPreferences().getBoolean(key, defValue);
    }
    
    public static void putBoolean(String key, boolean value)
    {
        // commit writes synchronously before returning, and its boolean result is not checked; the
        // same holds for every put here.
        getPreferences().edit().putBoolean(key, value).commit();
    }
    
    public static String getString(String key, String defValue)
    {
        return getPreferences().getString(key, defValue);
    }
    
    public static void putString(String key, String value)
    {
        getPreferences().edit().putString(key, value).commit();
    }
    
    public static void putLong(String key, long value)
    {
        getPreferences().edit().putLong(key, value).commit();
    }
    
    public static long getLong(String key, long defValue)
    {
        return getPreferences().getLong(key, defValue);
    }
}
