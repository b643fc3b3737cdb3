/*
 * Declares the no-argument local login, answered as a Boolean.
 */
package com.espressif.iot.model.action.local.common.user;

/**
 * Logs the last logged-in user in from the local database, without the cloud.
 */
public interface EspActionLocalUserLoginInt
{
    Boolean doActionLocalUserLogin();
}
