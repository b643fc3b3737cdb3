/*
 * Single call that refreshes the user's server timestamp, true when the reply carried one.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Gets the server's time (ms) into the user.
 */
public interface EspActionInternetUserGetTimeInt
{
    Boolean doActionInternetUserGetTime();
}
