/*
 * Declares the call that pushes the device's current name to the server.
 */
package com.espressif.iot.model.action.internet.common.device;

public interface EspActionInternetDeviceEditInt
{
    public Boolean doActionInternetDeviceEdit();
}
