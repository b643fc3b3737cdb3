/*
 * A single no-argument query, answered as a boxed Boolean rather than a primitive boolean.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Whether the day of the user's timestamp-is-today is the server's today.
 */
public interface EspActionInternetUserIsDateTodayInt
{
    Boolean doEspActionInternetUserIsDateToday();
}
