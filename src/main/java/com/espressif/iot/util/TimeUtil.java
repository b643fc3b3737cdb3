/*
 * Static time helpers over millisecond timestamps: formatting, fixed server bounds, day floors in
 * UTC, and local day starts built through Calendar.
 */
package com.espressif.iot.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time helpers. Timestamps are milliseconds since the epoch; dates are in the phone's time zone,
 * except getUTCDayFloor, which cuts at UTC midnight as the data cache blocks do.
 */
public class TimeUtil
{
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    
    /**
     * @param pattern a SimpleDateFormat pattern, or null for yyyy-MM-dd HH:mm:ss
     */
    public static String getDateStr(long timeLong, String pattern)
    {
        // Locale.US keeps the digits ASCII whatever the phone's language. A new formatter is made
        // on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.US).format(timeLong);
    }
    
    /** The earliest time of the server's data, in its yyyy-MM-dd'T'HH:mm:ss form */
    public static String getOriginTime()
    {
        return "1970-01-01T00:00:00";
    }
    
    /** The latest time of the server's data, in its yyyy-MM-dd'T'HH:mm:ss form */
    public static String getLastTime()
    {
        return "9999-12-31T23:59:59";
    }
    
    public static long getUTCDayFloor(long timeLong)
    {
        // floorMod keeps negative times on the earlier day: -1 gives -86,400,000, where % would
        // give 0.
        return timeLong - Math.floorMod(timeLong, ONE_DAY);
    }
    
    public static long getSystemCurrentTimeLong()
    {
        return System.currentTimeMillis();
    }
    
    /** The first millisecond of the local day holding timeLong */
    public static long getDayStartLong(long timeLong)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeLong);
        return getLong(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    /**
     * @param month 0-based, as Calendar and DatePicker count
     * @return the first millisecond of that local day
     */
    public static long getLong(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time that getInstance filled in, so the hour, minute, second and
        // millisecond are zero and the result is midnight.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
