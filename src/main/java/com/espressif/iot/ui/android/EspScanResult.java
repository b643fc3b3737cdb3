/*
 * Adds nothing to WifiScanResult: it wraps the ScanResult and inherits the cipher lookup from the
 * capabilities string.
 */
package com.espressif.iot.ui.android;

import android.net.wifi.ScanResult;

import com.espressif.iot.net.lan.wifi.WifiScanResult;

/**
 * An access point of a scan, as the screens keep it: the scan result and its cipher.
 */
public class EspScanResult extends WifiScanResult
{
    public EspScanResult(ScanResult scanResult)
    {
        super(scanResult);
    }
}
