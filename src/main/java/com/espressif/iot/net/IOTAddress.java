/*
 * An immutable value that pairs a LAN device's address, its BSSID and its type. The UDP discovery
 * in OApiIntermediator builds these objects.
 */
package com.espressif.iot.net;

import com.espressif.iot.model.type.EspTypeEnum;

import java.net.InetAddress;

/**
 * A device found on the LAN: its address, its BSSID and its type.
 */
public class IOTAddress
{
    private final InetAddress mInetAddress;
    
    private final String mBSSID;
    
    private final EspTypeEnum mEspTypeEnum;
    
    /**
     * Stores the arguments as given, with no checks, so any of them may be null.
     */
    public IOTAddress(InetAddress inetAddress, String BSSID, EspTypeEnum espTypeEnum)
    {
        mInetAddress = inetAddress;
        mBSSID = BSSID;
        mEspTypeEnum = espTypeEnum;
    }
    
    public InetAddress getInetAddress()
    {
        return mInetAddress;
    }
    
    public String getBSSID()
    {
        return mBSSID;
    }
    
    public EspTypeEnum getEspTypeEnum()
    {
        return mEspTypeEnum;
    }
}
