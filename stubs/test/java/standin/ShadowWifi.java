package standin;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiConfiguration;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's Wi-Fi: a Robolectric shadow of WifiManager (registered in
 * robolectric.properties). The access points in range are the scan results (setScanResults); the
 * passwords of the secured ones are {@link #PASSWORDS}. Enabling a configured network joins it when
 * it is in range and the password fits; when it doesn't, the phone goes back to a saved network in
 * range, as a phone does. disconnect() leaves the network.
 */
@Implements(WifiManager.class)
public class ShadowWifi extends ShadowWifiManager
{
    /** SSID to password of the secured access points */
    public static final Map<String, String> PASSWORDS = new ConcurrentHashMap<String, String>();
    
    @Resetter
    public static void reset()
    {
        PASSWORDS.clear();
    }
    
    /** Numbers the networks on after a removal (ShadowWifiManager numbers them by count) */
    @Implementation
    protected int addNetwork(WifiConfiguration config)
    {
        Map<Integer, WifiConfiguration> networks = ReflectionHelpers.getField(this, "networkIdToConfiguredNetworks");
        WifiConfiguration copy = ((ShadowWifiConfiguration)Shadow.extract(config)).copy();
        copy.networkId = networks.isEmpty() ? 0 : Collections.max(networks.keySet()) + 1;
        networks.put(copy.networkId, copy);
        return copy.networkId;
    }
    
    @Implementation
    protected synchronized boolean enableNetwork(int netId, boolean attemptConnect)
    {
        super.enableNetwork(netId, attemptConnect);
        // Android's enableNetwork returns true once the request is taken and connects later; here
        // the join happens before returning, and a failed one gives false even when a saved
        // network is joined instead.
        if (join(getWifiConfiguration(netId)))
        {
            return true;
        }
        for (WifiConfiguration saved : getConfiguredNetworks())
        {
            if (join(saved))
            {
                break;
            }
        }
        return false;
    }
    
    @Implementation
    protected boolean disconnect()
    {
        // Android's disconnect only starts leaving the network; here the connection info is
        // emptied at once.
        setConnectionInfo(ShadowWifiInfo.newInstance());
        return true;
    }
    
    private boolean join(WifiConfiguration config)
    {
        String ssid = config.SSID.replace("\"", "");
        String key = config.preSharedKey == null ? "" : config.preSharedKey.replace("\"", "");
        for (ScanResult ap : getScanResults())
        {
            if (ap.SSID.equals(ssid) && key.equals(PASSWORDS.getOrDefault(ssid, "")))
            {
                WifiInfo info = ShadowWifiInfo.newInstance();
                Shadows.shadowOf(info).setSSID(ssid);
                Shadows.shadowOf(info).setBSSID(ap.BSSID);
                Shadows.shadowOf(info).setNetworkId(config.networkId);
                setConnectionInfo(info);
                return true;
            }
        }
        return false;
    }
}
