/*
 * Describes one device that can act as an access point, as a station, or as both. It holds the
 * device's address, BSSID, name, password, type and link status. The static factory
 * createEspDeviceSta is the only shown code that fills these fields. The factory builds the type
 * from an enum and sets the link status to STA. Configuring the device is delegated to a new
 * EspActionSoftapStaConfigure that receives this device.
 */
package com.espressif.iot.model.softap_sta_support.device;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.model.action.local.softap_sta.EspActionSoftapStaConfigure;
import com.espressif.iot.model.action.local.softap_sta.EspActionSoftapStaConfigureInt;
import com.espressif.iot.model.softap_sta_support.status.EspStatusSoftapStaDeviceLink;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaDevice;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaEnum;

import java.net.InetAddress;

/**
 * A device that offers its own access point (SoftAP), joins the home access point (STA), or both.
 */
public class EspDeviceGenericSoftapSta implements EspActionSoftapStaConfigureInt
{
    private InetAddress mInetAddress;
    
    private String mBSSID;
    
    /**
     * createEspDeviceSta leaves this field, the cipher and the level unset. A device made there
     * returns null, null and 0 from their getters.
     */
    private String mSSID;
    
    private String mDeviceName;
    
    private String mDevicePassword;
    
    private WifiCipherType mWifiCipherType;
    
    private int mWifiLevel;
    
    private EspTypeSoftapStaDevice mTypeDevice;
    
    private EspStatusSoftapStaDeviceLink mStatusDeviceLink;
    
    /**
     * A device found on the LAN, in STA mode
     * 
     * @param devicePassword the password of its SoftAP, or null
     * @param deviceName its name, or null
     */
    public static EspDeviceGenericSoftapSta createEspDeviceSta(InetAddress inetAddress, String BSSID,
        EspTypeSoftapStaEnum typeEnum, String devicePassword, String deviceName)
    {
        // The class declares no constructor, so the default one starts every field at null or 0
        // before the factory fills them.
        EspDeviceGenericSoftapSta device = new EspDeviceGenericSoftapSta();
        device.mInetAddress = inetAddress;
        device.mBSSID = BSSID;
        device.mDevicePassword = devicePassword;
        device.mDeviceName = deviceName;
        device.mTypeDevice = new EspTypeSoftapStaDevice();
        device.mTypeDevice.setTypeByEnum(typeEnum);
        // A fresh link status is set to STA because this factory describes a device that was found
        // on the LAN.
        device.mStatusDeviceLink = new EspStatusSoftapStaDeviceLink();
        device.mStatusDeviceLink.setStatusSta();
        return device;
    }
    
    public InetAddress getInetAddress()
    {
        return mInetAddress;
    }
    
    public String getBSSID()
    {
        return mBSSID;
    }
    
    public String getSSID()
    {
        return mSSID;
    }
    
    public String getDeviceName()
    {
        return mDeviceName;
    }
    
    public String getDevicePassword()
    {
        return mDevicePassword;
    }
    
    public WifiCipherType getWifiCipherType()
    {
        return mWifiCipherType;
    }
    
    public int getWifiLevle()
    {
        return mWifiLevel;
    }
    
    public EspTypeSoftapStaDevice getTypeDevice()
    {
        return mTypeDevice;
    }
    
    public EspStatusSoftapStaDeviceLink getStatusDeviceLink()
    {
        return mStatusDeviceLink;
    }
    
    @Override
    public boolean doActionSoftapStaConfigure(String apSsid, String apPassword)
    {
        // A new action object is built on every call, so no action state carries over between
        // calls. The result is whatever that action returns.
        EspActionSoftapStaConfigureInt action = new EspActionSoftapStaConfigure(this);
        return action.doActionSoftapStaConfigure(apSsid, apPassword);
    }
}
