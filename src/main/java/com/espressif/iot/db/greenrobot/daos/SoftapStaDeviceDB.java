/*
 * Holds one SOFTAP_STA_DEVICE_DB row, keyed by the bssid_sta string rather than a numeric id. All
 * four fields are strings, and any of them may be null in memory.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * A SoftAP/STA device, by its station BSSID.
 */
public class SoftapStaDeviceDB
{
    /**
     * bssid_sta is the primary key, so it must be set before the row is inserted and must be
     * unique across rows.
     */
    private String bssid_sta;
    private String password_softap;
    private String name;
    private String type;

    public SoftapStaDeviceDB()
    {
    }

    public SoftapStaDeviceDB(String bssid_sta, String password_softap, String name, String type)
    {
        this.bssid_sta = bssid_sta;
        this.password_softap = password_softap;
        this.name = name;
        this.type = type;
    }

    public String getBssid_sta()
    {
        return bssid_sta;
    }

    public void setBssid_sta(String bssid_sta)
    {
        this.bssid_sta = bssid_sta;
    }

    public String getPassword_softap()
    {
        return password_softap;
    }

    public void setPassword_softap(String password_softap)
    {
        this.password_softap = password_softap;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
