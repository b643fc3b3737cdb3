/*
 * Declares the no-argument entry point of the older per-key device synchronization, answered as a
 * Boolean.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Gets the user's devices from the cloud, one device record per key, into the user's synchronized list.
 */
public interface OldEspActionInternetDevicesSynchronizeFromServerInt
{
    Boolean doActionInternetDevicesSynchronizeFromServerOld();
}
