/*
 * Declares the no-argument logout call, answered as a Boolean.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Logs the user out at the cloud and forgets the user's key.
 */
public interface EspActionInternetUserLogoutInt
{
    Boolean doActionInternetUserLogout();
}
