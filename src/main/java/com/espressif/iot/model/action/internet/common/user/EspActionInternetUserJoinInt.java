/*
 * Declares the registration call, which takes the username, email and password and answers with a
 * Boolean.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Registers a user at the cloud; the server's message becomes the join message.
 */
public interface EspActionInternetUserJoinInt
{
    Boolean doActionInternetUserJoinInt(String username, String email, String password);
}
