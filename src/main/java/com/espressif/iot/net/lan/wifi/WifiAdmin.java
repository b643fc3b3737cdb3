/*
 * Wraps WifiManager to join, leave, check and scan networks. init must run before getInstance,
 * which otherwise throws. Saved networks are matched by their SSID wrapped in double quotes, the
 * form that WifiConfiguration stores and getConnectionInfo reports. connect, getStatus and
 * getConfiguration all depend on that quoting.
 */
package com.espressif.iot.net.lan.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.constants.WIFI_ENUM.WifiStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi, over Android's WifiManager. {@link #init(Context)} runs once in the Application.
 */
public class WifiAdmin
{
    /**
     * Stays null until init runs. Because init is synchronized, two racing first calls still
     * create only one instance.
     */
    private static WifiAdmin instance = null;
    
    private final WifiManager mWifiManager;
    
    private WifiAdmin(Context context)
    {
        // The manager is taken from the application context, so the singleton does not keep a
        // caller's activity alive.
        mWifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new WifiAdmin(context);
        }
    }
    
    public static WifiAdmin getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("WifiAdmin should be initiated first.");
        }
        return instance;
    }
    
    /**
     * Joins a network the phone knows, or an open one.
     * 
     * @return false when the network needs a password the phone doesn't have
     */
    public boolean connect(String SSID, WifiCipherType type)
    {
        // A network the phone already knows is joined with its stored credentials. Passing true to
        // enableNetwork also disables the other saved networks.
        WifiConfiguration config = getConfiguration(SSID);
        if (config != null)
        {
            return mWifiManager.enableNetwork(config.networkId, true);
        }
        // An unknown network can only be joined when it is open, through the three-argument
        // connect with an empty password. Any other unknown network returns false.
        return type == WifiCipherType.WIFICIPHER_NOPASS && connect(SSID, "", type);
    }
    
    public boolean connect(String SSID, String password, WifiCipherType type)
    {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID and the key are stored in quotes, so for example Home becomes "Home" with the
        // quotes included.
        config.SSID = "\"" + SSID + "\"";
        switch (type)
        {
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + password + "\"";
                break;
            // A WEP key goes into slot 0 with key management NONE. Open networks, the default
            // case, also get key management NONE and no key.
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        // Any saved entry with the same SSID is removed first, so the new credentials replace it
        // instead of sitting beside it.
        WifiConfiguration old = getConfiguration(SSID);
        if (old != null)
        {
            mWifiManager.removeNetwork(old.networkId);
        }
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, and the short-circuit then skips enableNetwork and
        // returns false.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
    }
    
    public void disconnect()
    {
        mWifiManager.disconnect();
    }
    
    public boolean isConnect()
    {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // A network id of -1 means the phone is not on any configured network.
        return info != null && info.getNetworkId() != -1;
    }
    
    /** @return the BSSID of the access point the phone is on, or null */
    public String getBSSID()
    {
        return isConnect() ? mWifiManager.getConnectionInfo().getBSSID() : null;
    }
    
    public WifiStatus getStatus(String SSID)
    {
        // getSSID reports the name in quotes, so the given SSID is quoted before the comparison.
        if (isConnect() && ("\"" + SSID + "\"").equals(mWifiManager.getConnectionInfo().getSSID()))
        {
            return WifiStatus.WIFISTATUS_CURRENT;
        }
        // ENABLED means the network is saved but is not the current one, and DISABLED means it is
        // not saved at all.
        return getConfiguration(SSID) != null ? WifiStatus.WIFISTATUS_ENABLED : WifiStatus.WIFISTATUS_DISABLED;
    }
    
    /** The access points of the last scan; a new scan is started for the next call */
    public List<WifiScanResult> scan()
    {
        // The list holds the results of the previous scan. The first call may therefore return an
        // empty or stale list, and startScan below refreshes the results for the next call.
        List<WifiScanResult> list = new ArrayList<WifiScanResult>();
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        if (scanResults != null)
        {
            for (ScanResult scanResult : scanResults)
            {
                list.add(new WifiScanResult(scanResult));
            }
        }
        mWifiManager.startScan();
        return list;
    }
    
    private WifiConfiguration getConfiguration(String SSID)
    {
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null)
        {
            for (WifiConfiguration config : configs)
            {
                if (("\"" + SSID + "\"").equals(config.SSID))
                {
                    return config;
                }
            }
        }
        return null;
    }
}
