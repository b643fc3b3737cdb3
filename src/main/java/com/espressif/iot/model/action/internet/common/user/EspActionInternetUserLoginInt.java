/*
 * Declares the login call, which takes the email and password and answers with a Boolean.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Logs the user in at the cloud; on success the user's id and key are set.
 */
public interface EspActionInternetUserLoginInt
{
    Boolean doActionInternetUserLogin(String email, String password);
}
