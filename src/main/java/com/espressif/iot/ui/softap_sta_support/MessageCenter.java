/*
 * Static factories that build Android Intents whose action names a Wi-Fi event, each carrying the
 * SSID under the extra key "SSID".
 */
package com.espressif.iot.ui.softap_sta_support;

import android.content.Intent;

import com.espressif.iot.constants.WIFI_ENUM;

public class MessageCenter
{
    public static Intent genPopMessageIntent(String SSID, WIFI_ENUM.WifiCipherType wifiCipherType)
    {
        Intent intent = new Intent("pop_wifi_password_setting");
        intent.putExtra("SSID", SSID);
        // The cipher type is sent as its toString text, so a receiver gets a string; a null type
        // throws NullPointerException here.
        intent.putExtra("WifiCipherType", wifiCipherType.toString());
        return intent;
    }
    
    public static Intent genWifiConnectedSucIntent(String SSID)
    {
        Intent intent = new Intent("wifi_connected_succeed");
        intent.putExtra("SSID", SSID);
        return intent;
    }
    
    public static Intent genWifiConnectedFailIntent(String SSID)
    {
        Intent intent = new Intent("wifi_connected_fail");
        intent.putExtra("SSID", SSID);
        return intent;
    }
}
