/*
 * Single call that replaces the user's synchronized device list from the cloud, true when the
 * whole reply was read.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Gets the user's devices from the cloud into the user's synchronized list.
 */
public interface EspActionInternetDevicesSynchronizeFromServerInt
{
    Boolean doActionInternetDevicesSynchronizeFromServer();
}
