/*
 * Wraps one ScanResult and derives the access point's cipher from the ScanResult's capabilities
 * string.
 */
package com.espressif.iot.net.lan.wifi;

import android.net.wifi.ScanResult;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;

/**
 * An access point the phone sees, with the cipher read from its capabilities.
 */
public class WifiScanResult
{
    private final ScanResult mScanResult;
    
    public WifiScanResult(ScanResult scanResult)
    {
        mScanResult = scanResult;
    }
    
    public ScanResult getScanResult()
    {
        return mScanResult;
    }
    
    public WifiCipherType getWifiCipherType()
    {
        // A null capabilities string is treated as empty, which gives NOPASS.
        String capabilities = mScanResult.capabilities == null ? "" : mScanResult.capabilities;
        // WPA is checked before WEP, so a string that contains both is reported as WPA. WPA2 also
        // matches; for example, "[WPA2-PSK-CCMP][ESS]" gives WIFICIPHER_WPA.
        if (capabilities.contains("WPA"))
        {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        if (capabilities.contains("WEP"))
        {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }
}
