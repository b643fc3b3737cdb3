/*
 * Thin static wrappers over android.util.Log, one per level. x logs at debug level under the fixed
 * tag TAG_X, for messages without a tag of their own.
 */
package com.espressif.iot.util;

import android.util.Log;

/**
 * Log of the device layer, over android.util.Log. x() is a quick trace under one fixed tag.
 */
public class Logger
{
    private static final String TAG_X = "EspIOT";
    
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
    
    public static void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }
    
    public static void w(String tag, String msg)
    {
        Log.w(tag, msg);
    }
    
    public static void e(String tag, String msg)
    {
        Log.e(tag, msg);
    }
    
    public static void x(String msg)
    {
        Log.d(TAG_X, msg);
    }
}
