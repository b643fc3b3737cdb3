/*
 * Pauses the calling thread. An interruption is only logged, and the sleep ends early with the
 * interrupt flag cleared.
 */
package com.espressif.iot.util;

public class Util
{
    public static void Sleep(long milliSeconds)
    {
        try
        {
            Thread.sleep(milliSeconds);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
