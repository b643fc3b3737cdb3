/*
 * Declares the configure call, which takes the access point's SSID and password and answers with a
 * primitive boolean.
 */
package com.espressif.iot.model.action.local.softap_sta;

/**
 * Tells the device, through its SoftAP, the access point to join.
 */
public interface EspActionSoftapStaConfigureInt
{
    boolean doActionSoftapStaConfigure(String apSsid, String apPassword);
}
