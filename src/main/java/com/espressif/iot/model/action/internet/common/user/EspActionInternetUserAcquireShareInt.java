/*
 * Single call that redeems the user's share key, true when the server returned a key object.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Takes the device of the user's share key as a shared device.
 */
public interface EspActionInternetUserAcquireShareInt
{
    Boolean doActionInternetUserAcquireShare();
}
