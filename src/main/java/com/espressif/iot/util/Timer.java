/*
 * Instance stopwatch: start and stop record System.currentTimeMillis, and spend logs the
 * difference, for example "load spend 250 ms".
 */
package com.espressif.iot.util;

/**
 * Stopwatch of one call: start(), stop(), then spend(label) logs the milliseconds between them.
 */
public class Timer
{
    private static final String TAG = "Timer";
    
    private long mStart;
    
    private long mStop;
    
    public void start()
    {
        mStart = System.currentTimeMillis();
    }
    
    public void stop()
    {
        mStop = System.currentTimeMillis();
    }
    
    public void spend(String label)
    {
        Logger.d(TAG, label + " spend " + (mStop - mStart) + " ms");
    }
}
