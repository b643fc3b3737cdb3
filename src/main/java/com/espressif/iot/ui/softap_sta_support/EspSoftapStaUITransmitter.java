/*
 * Process-wide singleton that holds shared UI state: a list of scan results, the currently
 * selected device, and an access point's SSID, password and cipher type. Callers store values
 * through the one shared instance and read them back later. Every field except the list stays null
 * until its setter is called.
 */
package com.espressif.iot.ui.softap_sta_support;

import com.espressif.iot.constants.WIFI_ENUM;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.ui.android.EspScanResult;

import java.util.ArrayList;
import java.util.List;

public class EspSoftapStaUITransmitter
{
    private EspSoftapStaUITransmitter()
    {
        // The list is created here, so the list methods work before anything has been added.
        mEspScanResultList = new ArrayList<EspScanResult>();
    }
    
    /**
     * The instance is built when the class is initialised, so getInstance never returns null.
     */
    private static EspSoftapStaUITransmitter instance = new EspSoftapStaUITransmitter();
    
    public static EspSoftapStaUITransmitter getInstance()
    {
        return instance;
    }
    
    public void clearEspScanResultList()
    {
        mEspScanResultList.clear();
    }
    public void addEspScanResult(EspScanResult espScanResult)
    {
        mEspScanResultList.add(espScanResult);
    }
    
    public EspScanResult getEspScanResult(int index)
    {
        // An out-of-range index throws IndexOutOfBoundsException from the list.
        return mEspScanResultList.get(index);
    }
    
    
    public List<EspScanResult> getEspScanResultList()
    {
        // This returns the stored list itself, so changes made through it alter the shared state.
        return mEspScanResultList;
    }
    public void setEspCurrentDevice(EspDeviceGenericSoftapSta espDevice)
    {
        mEspDevice = espDevice;
    }
    
    public EspDeviceGenericSoftapSta getEspCurrentDevice()
    {
        return mEspDevice;
    }
    
    private String mApSsid;
    
    public void setApSsid(String ssid)
    {
        mApSsid = ssid;
    }
    
    public String getApSsid()
    {
        return mApSsid;
    }
    
    private String mApPassword;
    
    /**
     * The value is stored in mApPassword and read back by getApPassword.
     */
    public void setPassword(String password)
    {
        mApPassword = password;
    }
    
    public String getApPassword()
    {
        return mApPassword;
    }
    
    private WIFI_ENUM.WifiCipherType mApWifiCipherType;
    
    public void setWifiCipherType(WIFI_ENUM.WifiCipherType wifiCipherType)
    {
        mApWifiCipherType = wifiCipherType;
    }
    
    public WIFI_ENUM.WifiCipherType getWifiCipherType()
    {
        return mApWifiCipherType;
    }
        
    
    private EspDeviceGenericSoftapSta mEspDevice;
    private List<EspScanResult> mEspScanResultList;
}
