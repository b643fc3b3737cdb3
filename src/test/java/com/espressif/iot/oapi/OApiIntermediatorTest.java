/*
 * Checks that OApiIntermediator's LAN scan, with its flag set, keeps only the ESP_ access points
 * and reports each one's cipher type, and that with the flag clear it returns every scan result.
 * The scan results are injected through Robolectric's WifiManager shadow, and WifiAdmin is rebuilt
 * on the current Application so that it sees them.
 */
package com.espressif.iot.oapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.net.lan.wifi.WifiScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OApiIntermediatorTest
{
    @Test
    public void scanKeepsTheDevicesAccessPointsWithTheirCipher()
        throws Exception
    {
        List<ScanResult> scanResults = new ArrayList<ScanResult>();
        // Each entry is an SSID and a capability string separated by a single space, which split("
        // ") divides.
        for (String ap : new String[]{"ESP_A1B2C3 [WPA2-PSK-CCMP][ESS]", "home [WPA2-PSK-CCMP][ESS]", "ESP_D4E5F6 [ESS]"})
        {
            ScanResult scanResult = new ScanResult();
            scanResult.SSID = ap.split(" ")[0];
            scanResult.capabilities = ap.split(" ")[1];
            scanResults.add(scanResult);
        }
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setScanResults(scanResults);
        // the Application's onCreate made WifiAdmin on an earlier test's Application
        java.lang.reflect.Field instance = WifiAdmin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // After the reset, init binds WifiAdmin to the WifiManager that holds the injected
        // results.
        WifiAdmin.init(context);
        StringBuilder found = new StringBuilder();
        for (WifiScanResult scanResult : OApiIntermediator.getInstance().scanAPsLANSyn(WifiAdmin.getInstance(), true))
        {
            found.append(scanResult.getScanResult().SSID + " " + scanResult.getWifiCipherType() + ",");
        }
        // A WPA2 capability maps to WIFICIPHER_WPA and [ESS] alone maps to WIFICIPHER_NOPASS.
        // "home" is left out because of its SSID.
        assertEquals("ESP_A1B2C3 WIFICIPHER_WPA,ESP_D4E5F6 WIFICIPHER_NOPASS,", found.toString());
        assertEquals(3, OApiIntermediator.getInstance().scanAPsLANSyn(WifiAdmin.getInstance(), false).size());
    }
}
